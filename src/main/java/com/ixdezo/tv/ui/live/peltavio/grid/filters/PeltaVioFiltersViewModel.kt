/*
 * Backs the filter row with the PeltaVio state store that it shares with the parent fragment. It
 * registers as a listener on creation and unregisters in onCleared. When a store change reports a
 * list change, it publishes the visible filters as Content. A user selection is written back
 * through updateState, which marks exactly one equal filter as selected and lets the store notify
 * listeners.
 */
package com.ixdezo.tv.ui.live.peltavio.grid.filters

import androidx.lifecycle.viewModelScope
import app.core.BasePresenter
import com.brimetec.domain.auth.AuthInMemoryStorage
import com.ixdezo.tv.ui.live.peltavio.ChangeResults
import com.ixdezo.tv.ui.live.peltavio.PeltaVioListener
import com.ixdezo.tv.ui.live.peltavio.PeltaVioState
import com.ixdezo.tv.ui.live.peltavio.PeltaVioStore
import com.ixdezo.tv.ui.main.home.menu.MenuNavigationController
import com.ixdezo.tv.usecase.ContentAreasSyncUseCase
import com.ixdezo.tv.util.UserTypeHolder
import com.ixdezo.tv.util.UserTypeProvider
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import oneplusone.ui.tv.sportarea.matchcenter.grid.filters.data.MatchCenterFiltersFragmentState
import oneplusone.ui.tv.sportarea.recycler.preview.event.SportEventBasePreview.FilterBasePreview.FilterPreview

@HiltViewModel(assistedFactory = PeltaVioFiltersViewModel.Factory::class)
class PeltaVioFiltersViewModel @AssistedInject constructor(
    userTypeProvider: UserTypeProvider,
    authInMemoryStorage: AuthInMemoryStorage,
    userTypeResourcesProvider: UserTypeHolder,
    menuInteractor: ContentAreasSyncUseCase,
    menuNavigationController: MenuNavigationController,
    @Assisted private val peltaVioStateHolder: PeltaVioStore
) : BasePresenter(
        userTypeProvider,
        authInMemoryStorage,
        userTypeResourcesProvider,
        menuInteractor,
        menuNavigationController,
    ), PeltaVioListener {

    /**
     * Starts as Loading and stays there until the store reports its first list change.
     */
    private val stateFlow = MutableStateFlow<MatchCenterFiltersFragmentState>(MatchCenterFiltersFragmentState.Loading)

    val state: StateFlow<MatchCenterFiltersFragmentState>
        get() = stateFlow

    init {
        peltaVioStateHolder.addListener(this)
    }

    fun selectFilter(filter: FilterPreview) {
        // Returns early when the tapped filter equals the one already selected, so the store is
        // not updated.
        if (peltaVioStateHolder.state?.findSelectedFilter() == filter) {
            return
        }
        peltaVioStateHolder.updateState { currentState ->
            applySelection(filter, currentState)
        }
    }

    override fun onCleared() {
        super.onCleared()
        peltaVioStateHolder.removeListener(this)
    }

    override fun onStateChanged(changeResults: ChangeResults) {
        // Changes that leave the list untouched are ignored, which keeps the current Content.
        if (changeResults.isListChanged().not()) {
            return
        }
        viewModelScope.launch {
            // A null state or filter list yields Content with an empty list, not the Empty state.
            val filters = changeResults.newState?.filters?.filter { it.visible }.orEmpty()
            stateFlow.value = MatchCenterFiltersFragmentState.Content(filters)
        }
    }

    companion object {
        private fun PeltaVioFiltersViewModel.applySelection(
            selected: FilterPreview,
            currentState: PeltaVioState?
        ): PeltaVioState? {
            if (currentState == null) {
                return null
            }
            // Rebuilds the filters from the holder's current state, setting isSelected only on the
            // item equal to selected. Example: [A selected, B] with B chosen becomes [A false, B
            // true]. A null filter list stays null.
            return currentState.copy(
                filters = peltaVioStateHolder.state?.filters?.map { it.copy(isSelected = it == selected) }
            )
        }
    }

    @AssistedFactory
    interface Factory {
        fun create(peltaVioStateHolder: PeltaVioStore): PeltaVioFiltersViewModel
    }
}
