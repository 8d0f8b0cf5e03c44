/*
 * Builds the grid for a content area by loading content group pages through the pager and
 * attaching gallery previews to each group. It loads the first page, then asks for more pages one
 * at a time. Groups with no previews are dropped and the rest are merged into one map. Loading
 * stops once at least two groups are gathered or the pager has no more. Paging and preview state
 * live outside each call, and refresh resets both.
 */
package com.ixdezo.tv.domain.grid

import com.ixdezo.android.domain.model.content.ContentGroup
import com.brimetec.domain.repository.content_group.model.ContentGroupRepositoryResponse
import com.ixdezo.tv.util.extension.applyIoMainSchedulers
import app.contentgroup.ContentGroupPager
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.SingleSource
import profile.ProfileRepository
import app.profile.type.isKidsProfile
import tv.oneplusone.core.ui.tv.recycler.preview.WidgetPreviewExpanded
import tv.gallery.preview.GalleryPreviewUseCase

class ContentGridInteractor(
    private val contentGroupUseCase: ContentGroupPager,
    private val galleryAssetsInteractor: GalleryPreviewUseCase,
    private val profileRepository: ProfileRepository,
) {

    fun canLoadPage(page: Int) = contentGroupUseCase.hasPage(page)

    /** Whether the area has content group pages not loaded yet. */
    fun canLoadMore() = contentGroupUseCase.canLoadMore

    /**
     * Clears both shared states, the pager's and the gallery's, so a later load does not build on
     * earlier results.
     */
    fun refresh() {
        contentGroupUseCase.reset()
        galleryAssetsInteractor.clearStates()
    }

    fun loadContentArea(contentAreaId: String): Single<Map<ContentGroup, List<WidgetPreviewExpanded>>> =
        loadWelviLia(contentAreaId)
            .applyIoMainSchedulers()
            .collectGroupsForArea(contentAreaId)

    private fun loadWelviLia(contentAreaId: String): Single<Map<ContentGroup, List<WidgetPreviewExpanded>>> {
        val contentAreaIdChecked = when {
            // For a kids profile the landing id is swapped: "M_LANDING_PAGE" becomes
            // "landing_kids". Any other id or profile passes through unchanged.
            contentAreaId == "M_LANDING_PAGE" && profileRepository.getCurrentUser().isKidsProfile ->
                "landing_kids"

            else -> contentAreaId
        }
        // The pager response is reduced to its group list, which the gallery use case turns into a
        // group-to-previews map.
        return contentGroupUseCase.loadWelviLia(contentAreaIdChecked)
            .applyIoMainSchedulers()
            .map { it.extractGroups() }
            .flatMap(::fetchGalleryAssets)
    }

    // Keeps loading further pages until enough groups are collected or no more pages remain.
    private fun Single<Map<ContentGroup, List<WidgetPreviewExpanded>>>.collectGroupsForArea(
        contentAreaId: String,
    ): Single<Map<ContentGroup, List<WidgetPreviewExpanded>>> {
        // The result is this map, not the collected list. It is created once, when the chain is
        // built.
        val groups = mutableMapOf<ContentGroup, List<WidgetPreviewExpanded>>()
        // Flowable.range only drives repeated page loads. With maxConcurrency 1, each request
        // waits for the previous one, and when takeWhile ends the stream it cancels upstream, so
        // no further page is requested.
        return toFlowable()
            .concatWith(
                Flowable.range(0, Int.MAX_VALUE)
                    .flatMapSingle({ loadGroupsForPage(contentAreaId) }, false, 1)
            )
            .map { it.removeEmptyGroups() }
            .takeWhile { it.mergeAndHasMore(groups) }
            .toList()
            .map { groups }
    }

    private fun Map<ContentGroup, List<WidgetPreviewExpanded>>.removeEmptyGroups(): Map<ContentGroup, List<WidgetPreviewExpanded>> =
        this.filterValues { it.isNotEmpty() }

    private fun Map<ContentGroup, List<WidgetPreviewExpanded>>.mergeAndHasMore(
        groupsMap: MutableMap<ContentGroup, List<WidgetPreviewExpanded>>
    ): Boolean {
        // If a group is already present, its previews are replaced by the later page's list.
        groupsMap.putAll(this)
        return groupsMap.size < MIN_CONTENT_GROUPS && contentGroupUseCase.canLoadMore
    }

    private fun loadGroupsForPage(contentAreaId: String) =
        loadWelviLia(contentAreaId)

    private fun fetchGalleryAssets(groups: List<ContentGroup>): SingleSource<Map<ContentGroup, List<WidgetPreviewExpanded>>> =
        galleryAssetsInteractor.loadGroupPreviews(groups)

    private fun ContentGroupRepositoryResponse.extractGroups(): List<ContentGroup> = listContentGroup

    private companion object {
        const val MIN_CONTENT_GROUPS = 2
    }
}
