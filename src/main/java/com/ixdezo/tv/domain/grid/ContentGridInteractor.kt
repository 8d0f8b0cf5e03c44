package com.ixdezo.tv.domain.grid

import com.ixdezo.android.domain.model.content.ContentGroup
import com.brimetec.domain.repository.content_group.model.ContentGroupRepositoryResponse
import com.ixdezo.tv.util.extension.applyIoMainSchedulers
import app.contentgroup.ContentGroupPager
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.SingleSource
import profile.ProfileRepository
import profiletype.isKidsUser
import tv.gallery.preview.GalleryPreviewUseCase

class ContentGridInteractor(
    private val contentGroupUseCase: ContentGroupPager,
    private val galleryAssetsInteractor: GalleryPreviewUseCase,
    private val profileRepository: ProfileRepository,
) {

    fun canLoadPage(page: Int) = contentGroupUseCase.hasPage(page)

    fun refresh() {
        contentGroupUseCase.reset()
        galleryAssetsInteractor.clearStates()
    }

    fun loadContentArea(contentAreaId: String): Single<Map<String, List<ContentGroup>>> =
        loadWelviLia(contentAreaId)
            .applyIoMainSchedulers()
            .collectGroupsForArea(contentAreaId)

    private fun loadWelviLia(contentAreaId: String): Single<Map<String, List<ContentGroup>>> {
        val contentAreaIdChecked = when {
            // Kids profiles get a separate landing area in place of M_LANDING_PAGE; other areas
            // pass through unchanged.
            contentAreaId == "M_LANDING_PAGE" && profileRepository.getCurrentUser().isKidsUser() ->
                "landing_kids"

            else -> contentAreaId
        }
        return contentGroupUseCase.loadContentGroup(contentAreaIdChecked)
            .applyIoMainSchedulers()
            .map { it.extractGroups() }
            .flatMap(::fetchGalleryAssets)
    }

    // Keeps loading further pages until enough groups are collected or no more pages remain.
    private fun Single<Map<String, List<ContentGroup>>>.collectGroupsForArea(
        contentAreaId: String,
    ): Single<Map<String, List<ContentGroup>>> {
        // Groups from every page end up here; a key seen again is overwritten by the later page.
        val groups = mutableMapOf<String, List<ContentGroup>>()
        // The first emission is the initial load; each later range item requests one more page.
        return toFlowable()
            .concatWith(
                Flowable.range(0, Int.MAX_VALUE)
                    .flatMapSingle { loadGroupsForPage(contentAreaId) }
            )
            .map { it.removeEmptyGroups() }
            .takeWhile { it.mergeAndHasMore(groups) }
            .toList()
            .map { groups }
    }

    /**
     * Empty groups are dropped so they never count towards MIN_CONTENT_GROUPS.
     */
    private fun Map<String, List<ContentGroup>>.removeEmptyGroups(): Map<String, List<ContentGroup>> =
        this.filterValues { it.isNotEmpty() }

    private fun Map<String, List<ContentGroup>>.mergeAndHasMore(
        groupsMap: MutableMap<String, List<ContentGroup>>
    ): Boolean {
        // Merging runs before the check, so the page that ends takeWhile is still kept, and the
        // result comes from groups, not toList.
        groupsMap.putAll(this)
        // E.g. one group on the first page and three on the second gives 4 ≥ 2, so loading stops.
        return groupsMap.size < MIN_CONTENT_GROUPS && contentGroupUseCase.canLoadMore()
    }

    private fun loadGroupsForPage(contentAreaId: String) =
        loadWelviLia(contentAreaId)

    private fun fetchGalleryAssets(groups: List<ContentGroup>): SingleSource<Map<String, List<ContentGroup>>> =
        galleryAssetsInteractor.loadGroupPreviews(groups)

    private fun ContentGroupRepositoryResponse.extractGroups(): List<ContentGroup> = listContentGroup

    private companion object {
        const val MIN_CONTENT_GROUPS = 2
    }
}
