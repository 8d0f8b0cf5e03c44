/*
 * Holds the state that a grid of content shown alongside the player needs, as StateFlows: the grid
 * rows and size state, the info item for the current entry, and the player's screen state. Each
 * state has a private or protected MutableStateFlow, which subclasses and the update methods
 * write, and a read-only flow that the view observes. A click goes from onItemClick through the
 * debounced itemClickAction to onPreviewSelected, which does nothing here, so subclasses supply
 * the reaction. getAlphaForState turns the player state into an alpha value.
 */
package com.ixdezo.tv.ui.player_additional_content

import focus.GridAdapterFocusPositionHolder
import app.core.BasePresenter
import app.grid.GridItem
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.viewModelScope
import com.ixdezo.tv.ui.main.grid.model.GridState
import com.ixdezo.tv.ui.main.grid.util.GridItemMapper
import com.ixdezo.tv.ui.main.grid.view_model.collectLastN
import com.ixdezo.tv.ui.main.home.menu.MenuNavigationController
import com.ixdezo.tv.usecase.ContentAreasSyncUseCase
import com.ixdezo.tv.util.UserTypeHolder
import com.ixdezo.tv.util.UserTypeProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import com.brimetec.domain.auth.AuthInMemoryStorage
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import com.ixdezo.tv.util.extension.debounceLastWithParam

open class PlayerContentViewModel(
    userTypeProvider: UserTypeProvider,
    authInMemoryStorage: AuthInMemoryStorage,
    userTypeResourcesProvider: UserTypeHolder,
    menuInteractor: ContentAreasSyncUseCase,
    menuNavigationController: MenuNavigationController,
    open val gridAdapterFocusPositionHolder: GridAdapterFocusPositionHolder,
    protected val gridItemInfoCreator: GridItemMapper
) : BasePresenter(
    userTypeProvider,
    authInMemoryStorage,
    userTypeResourcesProvider,
    menuInteractor,
    menuNavigationController
), DefaultLifecycleObserver {

    // Clicks are debounced by 100 ms on the view model's coroutine context
    protected val itemClickAction: (WidgetPreview) -> Unit by lazy {
        // The lazy wrapper is built once, on the first click, and then reused, so all later clicks
        // share the same debounce.
        debounceLastWithParam(100L, viewModelScope.coroutineContext) { item: WidgetPreview ->
            onPreviewSelected(item)
        }
    }

    /**
     * The grid starts with no rows and an INITIAL size state, so isGridEmpty returns true until
     * rows are published.
     */
    protected val gridStateMutable = MutableStateFlow(
        GridState(
            listRows = emptyList(),
            sizeState = GridState.State.INITIAL
        )
    )
    /**
     * Views observe this derived flow, while isGridEmpty reads gridStateMutable directly.
     */
    val gridStateFlow = gridStateMutable.collectLastN(4, viewModelScope)

    /**
     * Stays GridItem.Empty until updateInfo is called.
     */
    protected val infoMutable = MutableStateFlow<GridItem>(GridItem.Empty)
    val infoFlow: StateFlow<GridItem> = infoMutable.asStateFlow()

    /**
     * Starts as Visible, so getAlphaForState gives 1.0 before any updatePlayerState call.
     */
    private val playerStateMutable = MutableStateFlow<PlayerGridScreenState>(PlayerGridScreenState.Visible)
    val playerStateFlow: StateFlow<PlayerGridScreenState> = playerStateMutable.asStateFlow()

    /**
     * The exhaustive when means a new PlayerGridScreenState value fails to compile until it gets an alpha
     * here.
     */
    open fun getAlphaForState(state: PlayerGridScreenState): Float {
        // For example, Hidden maps to 0.5 (half transparent) and Loading maps to 0.85.
        return when (state) {
            PlayerGridScreenState.Loading -> 0.85f
            PlayerGridScreenState.Visible -> 1.0f
            PlayerGridScreenState.Hidden -> 0.5f
        }
    }

    fun isGridEmpty(): Boolean {
        // Reads the current value at the moment of the call, not what a collector of gridStateFlow
        // has seen so far.
        return gridStateMutable.value.listRows.isEmpty()
    }

    fun isAuthenticated() = authInMemoryStorage.isAuth()

    open fun onItemClick(item: WidgetPreview) {
        itemClickAction(item)
    }

    fun updateInfo(info: GridItem) {
        // StateFlow compares by equality, so setting an item equal to the current one emits
        // nothing.
        infoMutable.value = info
    }

    /**
     * Does nothing by default; a subclass overrides it to handle the clicks that pass the
     * debounce.
     */
    protected open fun onPreviewSelected(item: WidgetPreview) = Unit

    fun updatePlayerState(state: PlayerGridScreenState) {
        // Setting the same state again emits nothing, because StateFlow skips equal values.
        playerStateMutable.value = state
    }

    companion object
}
