/*
 * Loads content areas from the repository and normalizes their landing flag so that at most one
 * area is the landing page. An empty response is logged, reported to Crashlytics and emitted as a
 * NoDataError instead of an empty list.
 */
package com.ixdezo.tv.usecase

import timber.log.Timber
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ixdezo.android.domain.exception.General
import com.ixdezo.android.domain.model.content.ContentArea
import com.ixdezo.android.domain.model.content.LandingPageStatus
import io.reactivex.Single
import tv.profile.UserProfileType.DefaultProfileType
import tv.profile.UserProfileType.KidsProfileType
import com.brimetec.domain.contentarea.ContentAreaTvRepository

class ContentAreasUseCase(private val repository: ContentAreaTvRepository) {
    /**
     * Holds the live, video and my-area page ids of the default and kids profile types. When no
     * area is flagged, these areas are never promoted to landing. The list is computed once, on
     * first use.
     */
    private val landingAreaIds by lazy { loadDefaultLandingAreaIds() }

    private fun loadDefaultLandingAreaIds(): List<String> {
        val defaultContentParams = DefaultProfileType().contentParams
        val kidsContentParams = KidsProfileType().contentParams

        return listOf(
            defaultContentParams.livePageId,
            defaultContentParams.myVideoPageId,
            defaultContentParams.myAreaPageId,
            kidsContentParams.livePageId,
            kidsContentParams.myVideoPageId,
            kidsContentParams.myAreaPageId
        )
    }

    private fun validateContentAreas(areas: List<ContentArea>) =
        if (areas.isEmpty()) {
            val exception = General.NoDataError("Content area response is empty!")
            Timber.tag("CA_UPDATE").e(exception)
            FirebaseCrashlytics.getInstance().recordException(exception)

            Single.error(exception)
        } else {
            Single.just(markLandingArea(areas))
        }

    private fun markLandingArea(areas: List<ContentArea>): List<ContentArea> {
        val numberOfLandingPages = areas.count { it.landingPage == LandingPageStatus.LANDING }
        // Shared by the map lambdas below, so only the first matching area is promoted or kept as
        // landing.
        var isLandingSet = false

        fun toLandingArea(area: ContentArea) = area.copy(landingPage = LandingPageStatus.LANDING)

        fun isElseLanding(area: ContentArea) = area.copy(landingPage = LandingPageStatus.NON_LANDING)

        // With zero flagged areas, the list is sorted by order and the first area whose id is not
        // in landingAreaIds becomes the landing page. For example, with orders 1, 2, 3 where area
        // 1 is a profile live page, area 2 is marked. If every id is in that list, none is marked.
        // With exactly one flagged area, the list is returned unsorted and unchanged. With two or
        // more, the lowest-order flagged area keeps the flag and the others become non-landing.
        return when (numberOfLandingPages) {
            0 -> {
                areas.sortedWith { o1, o2 -> compareValues(o1.order, o2.order) }
                    .map { area ->
                        when {
                            !isLandingSet && !landingAreaIds.contains(area.areaId) -> {
                                isLandingSet = true
                                toLandingArea(area)
                            }
                            else -> area
                        }
                    }
            }
            1 -> areas
            else -> {
                areas.sortedWith { o1, o2 -> compareValues(o1.order, o2.order) }
                    .map { area ->
                        when {
                            area.landingPage == LandingPageStatus.LANDING && !isLandingSet -> {
                                isLandingSet = true
                                area
                            }
                            area.landingPage == LandingPageStatus.LANDING && isLandingSet -> isElseLanding(area)
                            else -> area
                        }
                    }
            }
        }
    }

    fun loadContentAreas(): Single<List<ContentArea>> {
        return repository.getContentAreas(true)
            .flatMap(::validateContentAreas)
    }
}
