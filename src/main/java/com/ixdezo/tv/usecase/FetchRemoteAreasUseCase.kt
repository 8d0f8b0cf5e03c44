/*
 * Fetches content areas from the repository and adjusts their landing flags before emitting them.
 * An empty response is logged under the CA_UPDATE tag, recorded to Crashlytics and emitted as a
 * NoDataError. A non-empty response goes through ensureSingleLanding. notLendingAreaIds is built
 * once from the primary and secondary id providers and lists the areas that are never promoted to
 * landing.
 */
package com.ixdezo.tv.usecase

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ixdezo.android.domain.exception.General
import com.ixdezo.android.domain.model.content.ContentArea
import com.ixdezo.android.domain.model.content.LandingPageStatus
import com.brimetec.domain.contentarea.ContentAreaTvRepository
import og.AreaIdProvider
import io.reactivex.Single
import timber.log.Timber
class FetchRemoteAreasUseCase(
    private val contentAreaRepository: ContentAreaTvRepository
) {

    fun fetchContentAreas(): Single<List<ContentArea>> =
        contentAreaRepository.getContentAreas(true).flatMap { contentAreas ->
            if (contentAreas.isEmpty()) {
                val exception = General.NoDataError("Content area response is empty!")
                Timber.tag("CA_UPDATE").e(exception)
                FirebaseCrashlytics.getInstance().recordException(exception)
                Single.error(exception)
            } else Single.just(ensureSingleLanding(contentAreas))
        }


    /**
     * Lazy, so the providers are first queried on first use; the list holds three ids from each
     * provider, six in all.
     */
    private val notLendingAreaIds: List<String> by lazy {
        val primaryIds = AreaIdProvider.Primary().areaIds()
        val secondaryIds = AreaIdProvider.Secondary().areaIds()
        listOf(primaryIds.firstId(), primaryIds.secondId(), primaryIds.thirdId()) +
            listOf(secondaryIds.firstId(), secondaryIds.secondId(), secondaryIds.thirdId())
    }

    // Ensures exactly one landing area: with none, the first area (by order) outside notLendingAreaIds
    // becomes landing; with several, only the first one (by order) stays landing
    private fun ensureSingleLanding(contentAreas: List<ContentArea>): List<ContentArea> {
        var uniqueLandingCount = 0
        // sortedWith is stable, so areas with equal order keep their response order.
        val sortedAreas = contentAreas.sortedWith { first, second -> compareValues(first.order, second.order) }
        val filtered =
            when (contentAreas.count { it.landingPage == LandingPageStatus.LANDING }) {
                0 -> {
                    var landingEnsured = false
                    // Only the first eligible area is promoted; if every id is in
                    // notLendingAreaIds, none is. Example: areas A (order 2) and B (order 1), with
                    // B excluded, sort to B, A, and A becomes landing.
                    sortedAreas.map { area ->
                        if (!landingEnsured && area.id !in notLendingAreaIds
                        ) {
                            landingEnsured = true
                            area.copy(landingPage = LandingPageStatus.LANDING)
                        } else area
                    }
                }

                // With exactly one landing area the input is returned in response order, unlike
                // the other two branches, which return it sorted.
                1 -> contentAreas
                else ->
                    sortedAreas.map { area ->
                        if (area.landingPage == LandingPageStatus.LANDING) {
                            // Example: for orders 3, 1 and 2, with landing on orders 1 and 2,
                            // order 1 keeps landing and order 2 becomes NON_LANDING.
                            if (uniqueLandingCount == 0) {
                                uniqueLandingCount++
                                area
                            } else {
                                area.copy(landingPage = LandingPageStatus.NON_LANDING)
                            }
                        } else {
                            area
                        }
                    }
            }
        return filtered
    }
}
