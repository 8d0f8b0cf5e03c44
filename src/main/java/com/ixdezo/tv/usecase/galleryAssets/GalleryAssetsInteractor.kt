/*
 * Loads assets for content groups and tracks per-group pagination for the gallery. Pagination
 * state lives in one GalleryPaginationCache that is also handed to the content-group use case at
 * construction. After each load, the returned preview counts update or drop each group's state.
 * Scroll callbacks then use that state to decide whether another page is needed.
 */
package com.ixdezo.tv.usecase.galleryAssets

import com.ixdezo.android.domain.model.content.ContentGroup
import com.brimetec.domain.model.content.AssetPreview
import com.brimetec.domain.model.content.ChannelPreview
import io.reactivex.Single

class GalleryAssetsInteractor(
    private var contentGroupAssetsUseCase: GalleryCGAssetsUseCase,
    private var channelProgramUseCase: GetChannelProgramUseCase
) {

    /**
     * Declared before init so it is already created when init hands it to the use case.
     */
    private var paginationCache = GalleryPaginationCache()

    init {
        contentGroupAssetsUseCase.resetCgPaginationManager(paginationCache)
    }

    private fun updateManagers(map: Map<ContentGroup, List<AssetPreview>>) {
        // The first preview decides the branch; an empty list falls to else and still updates the
        // manager with size 0.
        map.forEach { (entity, previews) ->
            when (previews.firstOrNull()) {
                is ChannelPreview.ChannelPreviewDataHolder -> {
                    val paginationManager = paginationCache.states[entity]?.paginationManager
                    paginationManager?.updateManager(previews.size)
                }

                // Any other loaded preview means the group is no longer paginated
                is AssetPreview -> {
                    paginationCache.states.remove(entity)
                }

                else -> {
                    val paginationManager = paginationCache.states[entity]?.paginationManager
                    paginationManager?.updateManager(previews.size)
                }
            }
        }
    }

    fun hasNextPage(contentGroup: ContentGroup): Boolean {
        return paginationCache.states[contentGroup]?.paginationManager?.hasNextPage() ?: false
    }

    /**
     * Registers the group on first sight. Repeated calls for the same visible position return
     * false without asking the manager again; 3 is passed to the manager with the position.
     */
    fun isPageNeeded(contentGroup: ContentGroup, visibleViewPosition: Int): Boolean {
        paginationCache.register(contentGroup)
        val paginationState = paginationCache.states[contentGroup]

        if (paginationState != null) {
            val previousPosition = paginationState.position
            if (previousPosition == visibleViewPosition) return false
        }

        paginationState?.position = visibleViewPosition

        return paginationState?.paginationManager?.checkIfPageNeeded(visibleViewPosition, 3) ?: false
    }

    /**
     * Empties the shared states map but keeps the same cache instance the use case holds.
     */
    fun clearPagination() {
        paginationCache.states.clear()
    }

    fun getAssetsByContentGroupList(
        welviLia: List<ContentGroup>
    ): Single<Map<ContentGroup, List<AssetPreview>>> {
        // Channel groups are enriched with their programs after loading. Managers are updated
        // before the map is emitted, so hasNextPage already reflects this page when subscribers
        // receive it.
        return contentGroupAssetsUseCase.getAssetsForCGs(welviLia)
            .flatMap { contentGroupAssets ->
                channelProgramUseCase.updateChannelsOfGroupWithProgram(contentGroupAssets)
            }
            .map { result ->
                updateManagers(result)
                result
            }
    }
}
