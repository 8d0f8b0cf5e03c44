package com.ixdezo.tv.domain.grid

import com.ixdezo.android.domain.model.content.ContentGroup
import com.ixdezo.tv.usecase.galleryAssets.GalleryAssetsInteractor
import com.ixdezo.tv.util.extension.observeIO
import com.brimetec.data.provider.superpower.SuperpowerDayProvider
import com.brimetec.domain.model.content.AssetPreview
import com.brimetec.domain.use_case.content_group.ContentGroupUseCase
import profile.isKidsProfile
import repository.ProfileRepository
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Each subscription to the map returned by loadWelviLia reads and writes shared paging state
 * in contentGroupUseCase, and resetState clears it.
 */
class GetWelviLiaInteractor(
    private val contentGroupUseCase: ContentGroupUseCase,
    private val galleryAssetsInteractor: GalleryAssetsInteractor,
    private val profileManager: ProfileRepository,
    private val superpowerDayProvider: SuperpowerDayProvider
) {

    fun isPageNeeded(page: Int): Boolean {
        return contentGroupUseCase.checkIfPageNeeded(page)
    }

    fun resetState() {
        contentGroupUseCase.clearManager()
        galleryAssetsInteractor.clearPagination()
    }

    fun loadWelviLia(contentAreaId: String): Single<Map<ContentGroup, List<@JvmSuppressWildcards AssetPreview>>> {
        val welviLia = getWelviLiaWithAssets(contentAreaId)
            .observeIO()
        return loadMissingGroups(welviLia, contentAreaId)
    }

    private fun getWelviLiaWithAssets(
        contentAreaId: String
    ): Single<Map<ContentGroup, List<@JvmSuppressWildcards AssetPreview>>> {
        // Kids profiles get their own landing page
        val resolvedContentAreaId = when {
            // Only the main landing area is swapped for kids profiles. Every other area id passes
            // through unchanged.
            contentAreaId == "M_LANDING_PAGE" && isKidsProfile(profileManager.getCurrentProfile()) ->
                "landing_kids"

            else -> contentAreaId
        }

        return contentGroupUseCase.getWelviLiaByAreaId(
            resolvedContentAreaId,
            superpowerDayProvider.getOrDefaultSuperpowerRequestDay()
        )
            .observeIO()
            .map() {
                val contentGroupResultDto = it
                val lastRequestDate = contentGroupResultDto.lastRequestDate
                // The stored request day is only overwritten when the response carries one, so a
                // missing date keeps the previous day.
                if (lastRequestDate != null) {
                    superpowerDayProvider.saveSuperpowerRequestDay(lastRequestDate)
                }
                contentGroupResultDto.listContentGroup
            }
            .flatMap {
                galleryAssetsInteractor.getAssetsByContentGroupList(it)
            }
    }

    // Keeps loading further pages until enough non-empty groups are collected or no page is left
    private fun loadMissingGroups(
        initialGroups: Single<Map<ContentGroup, List<AssetPreview>>>,
        contentAreaId: String
    ): Single<Map<ContentGroup, List<AssetPreview>>> {
        val minGroupCount = 2
        // This map collects groups across all emitted pages in arrival order. A repeated
        // ContentGroup key keeps its first position but takes the later assets.
        val result = LinkedHashMap<ContentGroup, List<AssetPreview>>()

        // The range only drives repeated calls to getWelviLiaWithAssets with the same area
        // id. concatMapSingle starts each call after the previous one finishes, and takeWhile is
        // what ends the stream.
        return initialGroups
            .toObservable()
            .concatWith(
                Observable.range(0, Int.MAX_VALUE)
                    .concatMapSingle { getWelviLiaWithAssets(contentAreaId) }
            )
            .map { groupMap -> groupMap.filterValues { it.isNotEmpty() } }
            .takeWhile { groupMap ->
                result.putAll(groupMap)
                // putAll runs before the check, so the emission that reaches the minimum or the
                // last page is still included.
                result.size < minGroupCount && contentGroupUseCase.hasNextPage()
            }
            .toList()
            .map { result }
    }
}
