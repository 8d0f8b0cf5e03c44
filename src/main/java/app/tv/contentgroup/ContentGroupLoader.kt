/*
 * Loads one page of widget previews for a content group as an RxJava Single, choosing between two
 * sources. load takes the filtered VOD fetch only when filtering was switched on through
 * setFilterEnabled and a sorting or predefined filter is given. Otherwise it reads the group
 * through the content-group resource and, when the page holds channel previews, waits for their
 * programs to load. Both paths drop SportEventBasePreview.RedirectToPreview items before emitting.
 * filterEnabled is the only mutable state and starts false, so the group path is used until
 * setFilterEnabled(true) is called.
 */
package app.tv.contentgroup

import app.content.preview.ContentGroupPreview
import com.ixdezo.android.data.cache.policy.CachePolicy
import com.ixdezo.android.domain.model.content.ContentGroup
import com.ixdezo.android.domain.model.filter.QuickFilter
import com.ixdezo.tv.cache.ContentFetcher
import com.ixdezo.tv.ui.main.grid.adapters.preview.ChannelBasePreview
import oneplusone.ui.tv.sportarea.recycler.preview.event.SportEventBasePreview
import io.reactivex.Single
import com.ixdezo.android.data.cache.CacheParams
import com.ixdezo.tv.cache.resource.contentGroupData.ContentGroupResource
import tv.gallery.preview.ChannelProgramLoader
import tv.oneplusone.core.model.filter.Sorting
import tv.oneplusone.core.ui.tv.recycler.preview.WidgetPreviewWithId

class ContentGroupLoader(
    private val vodRepository: ContentFetcher,
    private val contentGroupResource: ContentGroupResource,
    private val getChannelProgramUseCase: ChannelProgramLoader
) {

    /**
     * Read when load is called, not when the Single is subscribed, so a change affects only later
     * load calls.
     */
    private var filterEnabled = false

    private fun loadFiltered(
        groupId: String,
        predefinedFilter: QuickFilter.Predefined?,
        sorting: Sorting?,
        sortOrder: String,
        page: Int,
        pageSize: Int
    ): Single<List<WidgetPreviewWithId>> {
        // The fetch result is cast to the preview list type so the same redirect filter as the
        // group path can run; sortOrder, page and pageSize pass through unchanged.
        return (vodRepository
            .fetchFilteredVods(
                groupId, predefinedFilter, sorting, sortOrder, page, pageSize
            ) as Single<List<WidgetPreviewWithId>>)
            .map(::excludeRedirectPreviews)
    }

    private fun excludeRedirectPreviews(assets: List<WidgetPreviewWithId>): List<WidgetPreviewWithId> {
        return assets.filter { it !is SportEventBasePreview.RedirectToPreview }
    }

    private fun loadFromGroup(
        groupId: String,
        page: Int,
        pageSize: Int,
        contentGroupType: ContentGroup.Type
    ): Single<List<WidgetPreviewWithId>> {
        // page is passed as the offset as it stands, not multiplied by pageSize: page 2 with
        // pageSize 20 requests offset 2, limit 20.
        return contentGroupResource
            .load<ContentGroupPreview>(
                CacheParams.ContentGroupRequest(
                    groupId, offset = page, limit = pageSize, contentGroupType = contentGroupType
                ), CachePolicy(CachePolicy.Type.NEVER)
            )
            .flatMap(::loadGroupPreviewAssets)
            .map(::excludeRedirectPreviewsFromGroups)
    }

    private fun loadGroupPreviewAssets(contentGroupPreview: ContentGroupPreview): Single<List<WidgetPreviewWithId>> {
        return loadWithChannelPrograms(contentGroupPreview.assets)
    }

    private fun excludeRedirectPreviewsFromGroups(assets: List<WidgetPreviewWithId>): List<WidgetPreviewWithId> {
        return assets.filter { it !is SportEventBasePreview.RedirectToPreview }
    }

    private fun loadWithChannelPrograms(
        assetPreview: List<WidgetPreviewWithId>
    ): Single<List<WidgetPreviewWithId>> {
        // Only channel previews need program data: a page of 10 previews with 3 channels sends
        // just those 3 to the program loader.
        val channels = assetPreview.filterIsInstance<ChannelBasePreview.ChannelPreview>()

        // With no channels the page is emitted at once and the program loader is never called.
        return if (channels.isNotEmpty()) {
            // The loaded programs are passed to justList, which discards them. An error from this
            // call still fails the whole Single.
            getChannelProgramUseCase.loadChannelPrograms(channels)
                .flatMap { justList(assetPreview, it) }
        } else {
            Single.just(assetPreview)
        }
    }

    // Emits the original list once the channel programs have been loaded.
    private fun justList(
        assetPreview: List<WidgetPreviewWithId>,
        assetsWithPrograms: List<WidgetPreviewWithId>
    ): Single<List<WidgetPreviewWithId>> {
        return Single.just(assetPreview)
    }

    fun load(
        groupId: String,
        predefinedFilter: QuickFilter.Predefined?,
        sorting: Sorting?,
        sortOrder: String,
        page: Int,
        pageSize: Int,
        contentGroupType: ContentGroup.Type
    ): Single<List<WidgetPreviewWithId>> {
        // Both conditions must hold: with filtering enabled but sorting and predefinedFilter both
        // null, the group path is used. contentGroupType is used only by the group path, and
        // sortOrder only by the filtered one.
        return if (filterEnabled && (sorting != null || predefinedFilter != null)) {
            loadFiltered(groupId, predefinedFilter, sorting, sortOrder, page, pageSize)
        } else {
            loadFromGroup(groupId, page, pageSize, contentGroupType)
        }
    }

    fun setFilterEnabled(enabled: Boolean) {
        this.filterEnabled = enabled
    }
}
