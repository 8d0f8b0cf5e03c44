/*
 * Coordinates gallery loading around a pagination registry that it owns and hands to the assets
 * use case at construction. Group assets are loaded first, expired channel programs in them are
 * refreshed, and each group's paging controller then receives the number of items returned. It
 * also tracks the last index reported per group, which decides when another page is wanted.
 */
package tv.gallery.preview

import com.ixdezo.android.domain.model.content.ContentGroup
import com.ixdezo.tv.ui.main.grid.adapters.preview.ChannelBasePreview
import io.reactivex.Single
import tv.oneplusone.core.ui.tv.recycler.preview.WidgetPreviewExpanded

class GalleryPreviewUseCase(
    private val galleryCgAssets: GalleryCgAssetsUseCase,
    private val channelProgramLoader: ChannelProgramLoader,
) {
    private val paginationStates = PaginationStateRegistry()

    init {
        galleryCgAssets.setPaginationManager(paginationStates)
    }

    fun loadGroupPreviews(listContentGroup: List<ContentGroup>): Single<Map<ContentGroup, List<WidgetPreviewExpanded>>> {
        return galleryCgAssets.loadWelviLia(listContentGroup)
            .flatMap { responseMap -> mapResponseToPrograms(responseMap) }
            .map { assetMap -> storeAssetsAndReturn(listContentGroup, assetMap) }
    }

    fun clearStates() {
        // Clearing all states means each group gets a fresh controller on its next ensureState.
        paginationStates.states.clear()
    }

    fun updateGroupIndex(contentGroup: ContentGroup, index: Int): Boolean {
        paginationStates.ensureState(contentGroup)

        val paginationState = paginationStates.states[contentGroup]

        // Reporting the same index again returns false, so repeated events for one position do not
        // ask for more.
        if (paginationState?.index == index) {
            return false
        }

        paginationState?.index = index

        // The controller decides with a threshold of 3, and only a true answer from isNearEnd
        // returns true.
        return paginationState?.manager?.isNearEnd(index,
            3
        ) == true
    }

    fun hasMorePages(contentGroup: ContentGroup): Boolean {
        // Returns the controller's isFinished flag. A group without a state gives false.
        return paginationStates.states[contentGroup]?.manager?.isFinished == true
    }

    private fun mapResponseToPrograms(responseMap: Map<ContentGroup, List<WidgetPreviewExpanded>>): Single<Map<ContentGroup, List<WidgetPreviewExpanded>>> {
        return channelProgramLoader.loadProgramsByGroup(responseMap)
    }

    private fun storeAssetsAndReturn(
        list: List<ContentGroup>,
        assetMap: Map<ContentGroup, List<WidgetPreviewExpanded>>
    ): Map<ContentGroup, List<WidgetPreviewExpanded>> {
        updatePaginationStates(assetMap, list)

        return assetMap
    }

    private fun updatePaginationStates(
        map: Map<ContentGroup, List<WidgetPreviewExpanded>>,
        list: List<ContentGroup>
    ) {
        // A single requested group with no results still reports a count of 0 to its controller.
        if (map.isEmpty() && list.size == 1) {
            paginationStates.states[list.get(0)]?.manager?.updateManager(0)
        }

        map.forEach { assets ->
            val preview = assets.value.firstOrNull()

            // Groups whose first item is a channel, or which are empty, report their item count.
            // Any other group loses its state, so its next load starts with a fresh one.
            if (preview is ChannelBasePreview.ChannelPreview || preview == null) {
                paginationStates.states[assets.key]?.manager?.updateManager(assets.value.size)
            } else {
                paginationStates.states.remove(assets.key)
            }
        }
    }
}
