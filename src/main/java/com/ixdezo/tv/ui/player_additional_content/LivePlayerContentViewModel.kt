/*
 * Chooses one channel group for the player's side panel, loads its channels, maps them to channel
 * previews and publishes them as a single-row grid state. Authenticated users get favourites, with
 * a fallback to the kids or free TV group when favourites are empty. Other users go straight to
 * kids or free TV. Selecting a preview refreshes that channel's program info and then publishes it
 * as the info item. The last non-empty group shown decides which play origin reportPlayEvent
 * records.
 */
package com.ixdezo.tv.ui.player_additional_content

import focus.GridAdapterFocusPositionHolder
import androidx.lifecycle.LifecycleOwner
import com.ixdezo.android.domain.model.asset.live.LiveChannel
import com.ixdezo.tv.R
import com.ixdezo.tv.analytics.firebase.PlayEventOrigin
import com.ixdezo.tv.ui.main.grid.adapters.items.ContentGroupChannelRowPreview
import com.ixdezo.tv.ui.main.grid.adapters.items.GridBaseRowPreview
import com.ixdezo.tv.ui.main.grid.adapters.preview.ChannelBasePreview.ChannelPreview
import com.ixdezo.tv.ui.main.grid.model.GridState
import com.ixdezo.tv.ui.main.grid.util.GridItemMapper
import com.ixdezo.tv.ui.main.home.menu.MenuNavigationController
import com.ixdezo.tv.usecase.ChannelProgramUseCase
import com.ixdezo.tv.usecase.ContentAreasSyncUseCase
import com.ixdezo.tv.util.UserTypeHolder
import com.ixdezo.tv.util.UserTypeProvider
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.flow.update
import interactor.GetChannelsInteractor
import extensions.safeDispose
import resources.ResourceProvider
import app.analytics.LastPlayOriginHolder
import app.player.subtitle.SubtitleSettingsHolder
import com.brimetec.domain.auth.AuthInMemoryStorage
import asset.mapper.ContentPreviewMapper
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import tv.oneplusone.core.ui.tv.recycler.items.content_groups.ContentGroupEmptyPreview

class LivePlayerContentViewModel(
    gridAdapterFocusPositionHolder: GridAdapterFocusPositionHolder,
    userTypeProvider: UserTypeProvider,
    authInMemoryStorage: AuthInMemoryStorage,
    userTypeResourcesProvider: UserTypeHolder,
    menuInteractor: ContentAreasSyncUseCase,
    menuNavigationController: MenuNavigationController,
    gridItemInfoCreator: GridItemMapper,
    private val favoritesContentGroupUseCase: GetChannelsInteractor,
    private val vodMapper: ContentPreviewMapper,
    private val resourcesProvider: ResourceProvider,
    private val channelCurrentInfoUseCase: ChannelProgramUseCase,
    private val virtualSubtitlesDisablerWorkaround: SubtitleSettingsHolder,
    private val lastPlayOriginHolder: LastPlayOriginHolder,
) : PlayerContentViewModel(
    userTypeProvider = userTypeProvider,
    authInMemoryStorage = authInMemoryStorage,
    userTypeResourcesProvider = userTypeResourcesProvider,
    menuInteractor = menuInteractor,
    menuNavigationController = menuNavigationController,
    gridAdapterFocusPositionHolder = gridAdapterFocusPositionHolder,
    gridItemInfoCreator = gridItemInfoCreator,
) {

    companion object {
        private const val FAVORITES_GROUP_ID = "5754c320ff94042b8022a392"
        private const val KIDS_GROUP_ID = "6374f62a13341db54b924ab1"
        private const val FREE_TV_GROUP_ID = "64df9146e4b01e55618ec24a"
    }

    /**
     * Holds the current program-info request, so each new selection disposes the previous one and
     * at most one stays active.
     */
    private var channelSubscription: Disposable? = null

    /**
     * Written only by createFavoritesRow, so it stays false until a non-empty list is shown. An
     * empty load keeps the value from the last non-empty group.
     */
    private var isFreeTvChannels = false

    private fun createFavoritesRow(channels: List<ChannelPreview>, groupId: String): GridBaseRowPreview<*> {
        // Any id other than kids or favourites gets the free channels title, which matches the
        // free TV group.
        val title = when (groupId) {
            KIDS_GROUP_ID -> R.string.content_group_kids_channels
            FAVORITES_GROUP_ID -> R.string.content_group_favourites_programs
            else -> R.string.content_group_free_channels
        }

        isFreeTvChannels = groupId == FREE_TV_GROUP_ID

        // The empty placeholder goes after the channels, so 3 channels become 4 items.
        val items = channels.toMutableList<WidgetPreview>().apply {
            add(ContentGroupEmptyPreview)
        }

        // Only items that implement Parcelable reach listAssets.
        val preview = ContentGroupChannelRowPreview(
            header = resourcesProvider.getStringOrEmpty(title),
            listAssets = items.filterIsInstance<android.os.Parcelable>(),
            contentGroupId = groupId
        )
        return GridBaseRowPreview.ContentGroupRowPreview(
            list = listOf(preview),
            contentGroupViewType = ContentGroupChannelRowPreview::class.simpleName.orEmpty(),
            rowId = "FavoritesRow"
        )
    }

    private fun loadFavoritesGroup(groupId: String): Single<List<LiveChannel>> {
        return favoritesContentGroupUseCase.getChannels(groupId, false, false)
    }

    private fun updateGridState(groupId: String, list: List<ChannelPreview>) {
        val rows = mutableListOf<GridBaseRowPreview<*>>()
        // An empty list produces the default empty row with a blank background and the EMPTY size
        // state. createFavoritesRow is skipped, so isFreeTvChannels is left unchanged.
        if (list.isEmpty()) {
            rows.add(GridBaseRowPreview.EmptyGridRowPreview.DefaultEmptyRowPreview(backgroundImage = ""))
        } else {
            rows.add(createFavoritesRow(list, groupId))
        }

        val state = if (list.isEmpty()) GridState.State.EMPTY else GridState.State.FILLED
        // Only listRows and sizeState are replaced. Every other field of the previous state is kept.
        gridStateMutable.update { prev ->
            prev.copy(
                listRows = rows,
                sizeState = state
            )
        }
    }

    override fun onPreviewSelected(item: WidgetPreview) {
        if (item is ChannelPreview) {
            subscribeToChannel(item)
        }
    }

    fun onStart() {
        virtualSubtitlesDisablerWorkaround.resetSubtitle()
    }

    fun onStop() {
        virtualSubtitlesDisablerWorkaround.saveSubtitle()
    }

    override fun onResume(owner: LifecycleOwner) {
        loadContent()
    }

    fun reportPlayEvent() {
        // Free TV origin only when the last shown group was free TV. Favourites and kids both
        // report CgMyVideo.
        val lastPlayOrigin = if (isFreeTvChannels) {
            PlayEventOrigin.Player.FreeTv
        } else {
            PlayEventOrigin.Player.CgMyVideo
        }
        lastPlayOriginHolder.setOrigin(lastPlayOrigin)
    }

    private fun subscribeToChannel(preview: ChannelPreview) {
        // The previous request is disposed first, so a slow earlier channel cannot overwrite the
        // info for the newer selection.
        channelSubscription.safeDispose()

        // The info item is published only after the program update completes. On error,
        // handleError runs and the shown info stays unchanged.
        channelSubscription = channelCurrentInfoUseCase.updateProgramInfo(preview).applyCompletable()
            .subscribeBy(onError = { handleError(it) }, onComplete = { updateInfo(preview) })
    }

    private fun updateInfo(preview: ChannelPreview) {
        infoMutable.update { gridItemInfoCreator.toGridItem(preview) }
    }

    fun loadContent() {
        // var because the fallback may reassign it. The map and onSuccess lambdas read groupId
        // when they run, after flatMap, so they see the fallback group. Example: an authenticated
        // kids user with no favourites gets groupId set to KIDS_GROUP_ID, and the previews and the
        // kids title use it.
        var groupId = if (isAuthenticated()) FAVORITES_GROUP_ID else if (userTypeProvider.isKids()) {
            KIDS_GROUP_ID
        } else {
            FREE_TV_GROUP_ID
        }

        // Without favourites, fall back to the kids or free TV group
        val source = if (isAuthenticated()) {
            // Same call as loadFavoritesGroup. Only an empty result triggers the second request.
            favoritesContentGroupUseCase.getChannels(groupId, false, false).flatMap { channelList ->
                if (channelList.isEmpty()) {
                    groupId = if (userTypeProvider.isKids()) KIDS_GROUP_ID else FREE_TV_GROUP_ID
                    loadFavoritesGroup(groupId)
                } else {
                    Single.just(channelList)
                }
            }
        } else loadFavoritesGroup(groupId)

        // Each call adds a new subscription to disposables. This runs on every resume, at setup
        // and on refresh, and earlier loads are not disposed here.
        disposables.add(
            applySingleSchedulers(
                source.map { it.map { channel -> vodMapper.createDomainLiveChannelPreview(channel, groupId) }.filterIsInstance<ChannelPreview>() }
            ).subscribeBy(
                onError = { handleError(it) },
                onSuccess = { updateGridState(groupId, it) }
            )
        )
    }
}
