/*
 * Holds the VOD player panel's series rows and load errors as shared flows and sets the panel's
 * screen state through the base class's updatePlayerState: startLoading picks Loading or Visible
 * by whether the grid is empty, and stopLoading hides the panel.
 */
package com.ixdezo.tv.ui.player_additional_content.vod

import com.brimetec.domain.auth.AuthInMemoryStorage
import com.ixdezo.tv.ui.main.grid.model.uiModels.TvShowWrapper
import com.ixdezo.tv.ui.main.grid.util.GridItemMapper
import com.ixdezo.tv.ui.main.home.menu.MenuNavigationController
import com.ixdezo.tv.ui.player_additional_content.PlayerContentViewModel
import com.ixdezo.tv.ui.player_additional_content.PlayerGridScreenState
import com.ixdezo.tv.usecase.ContentAreasSyncUseCase
import com.ixdezo.tv.util.UserTypeHolder
import com.ixdezo.tv.util.UserTypeProvider
import focus.GridAdapterFocusPositionHolder
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/** The VOD player's content panel: the series' seasons and episodes, load errors, loading state. */
class VodPlayerContentViewModel(
    userTypeProvider: UserTypeProvider,
    authInMemoryStorage: AuthInMemoryStorage,
    userTypeResourcesProvider: UserTypeHolder,
    menuInteractor: ContentAreasSyncUseCase,
    menuNavigationController: MenuNavigationController,
    gridAdapterFocusPositionHolder: GridAdapterFocusPositionHolder,
    gridItemInfoCreator: GridItemMapper,
) : PlayerContentViewModel(
    userTypeProvider, authInMemoryStorage, userTypeResourcesProvider, menuInteractor,
    menuNavigationController, gridAdapterFocusPositionHolder, gridItemInfoCreator
) {
    /**
     * replay = 1 hands the latest seasons and episodes to a collector that subscribes after they
     * were emitted.
     */
    private val seasonsMutable = MutableSharedFlow<TvShowWrapper>(replay = 1)
    val seasonsStateFlow: SharedFlow<TvShowWrapper> = seasonsMutable.asSharedFlow()

    /**
     * No replay and one buffer slot: an error emitted while nobody collects is not kept, so a
     * collector that arrives later does not see an old error.
     */
    private val errorMutable = MutableSharedFlow<Throwable>(extraBufferCapacity = 1)
    val errorStateFlow: SharedFlow<Throwable> = errorMutable.asSharedFlow()

    /** The panel shows its rows, or waits in the loading state while it has none yet. */
    fun startLoading() =
        updatePlayerState(if (isGridEmpty()) PlayerGridScreenState.Loading else PlayerGridScreenState.Visible)

    /**
     * Hidden is set whether or not the grid has rows, unlike startLoading.
     */
    fun stopLoading() = updatePlayerState(PlayerGridScreenState.Hidden)
}
