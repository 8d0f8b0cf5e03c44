/*
 * Tracks which row and item have focus on a TV rows screen, and turns focus changes and D-pad key
 * events into ViewActionEvent values posted on viewActions. onItemViewSelectedEvent stores the
 * focused row, item and index on a main-thread scope owned by this class. onVerticalGridKeyEvent
 * later reads that index to decide whether Left opens the menu. The first non-null selection marks
 * the loader finished and posts FragmentLoaded. That happens once, until
 * setLoadingInProgress(false) clears the flag. onCleared cancels the private scope before the base
 * cleanup.
 */
package com.ixdezo.tv.base.fragment.rows

import android.view.KeyEvent
import androidx.leanback.app.e_2
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ListRow
import androidx.lifecycle.viewModelScope
import app.core.BasePresenter
import com.ixdezo.tv.ui.live.actions.ViewActionEvent
import com.ixdezo.tv.ui.main.grid.adapters.preview.VodPromotionPreview
import com.ixdezo.tv.ui.main.home.menu.MenuNavigationController
import com.ixdezo.tv.usecase.ContentAreasSyncUseCase
import com.ixdezo.tv.util.UserTypeHolder
import com.ixdezo.tv.util.UserTypeProvider
import com.ixdezo.tv.util.manager.loader.Loader
import com.ixdezo.tv.util.manager.loader.LoaderState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.livedata.AvailableOrderLiveData
import com.brimetec.domain.auth.AuthInMemoryStorage

open class RowsFragmentViewModel(
    val homeLoaderManager: Loader,
    userTypeProvider: UserTypeProvider,
    authInMemoryStorage: AuthInMemoryStorage,
    userTypeResourcesProvider: UserTypeHolder,
    menuInteractor: ContentAreasSyncUseCase,
    menuNavigationController: MenuNavigationController
) : BasePresenter(
    userTypeProvider,
    authInMemoryStorage,
    userTypeResourcesProvider,
    menuInteractor,
    menuNavigationController
) {

    val viewActions = AvailableOrderLiveData<ViewActionEvent>()
    /**
     * Uses a SupervisorJob so that a failing child does not cancel its siblings. The scope is
     * cancelled in onCleared.
     */
    private var coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    private var selectedRow: Any? = null
    private var selectedItem: Any? = null
    /**
     * The selected item's position in its row adapter. It is -1 when the row is not a ListRow
     * backed by an ArrayObjectAdapter, or when the item is not in that adapter.
     */
    private var selectedIndex = -1

    private var promotionIndex = 0

    /**
     * Once true, later selections skip the finish-loading step. It changes again only through
     * setLoadingInProgress.
     */
    private var loadingInProgress: Boolean = false

    fun onItemViewSelectedEvent(
        item: Any?,
        row: Any?
    ) {
        coroutineScope.launch(Dispatchers.Main) {
            if (item != null && !loadingInProgress) {
                loadingInProgress = true
                viewModelScope.launch {
                    homeLoaderManager.updateState(LoaderState.FinishLoading)
                    viewActions.postValue(ViewActionEvent.FragmentLoaded)
                }
            }
            selectedRow = row
            selectedItem = item
            // Only promotion previews update promotionIndex, so it keeps the last promotion
            // position while other items have focus.
            if ((item is VodPromotionPreview) && (row is ListRow)) {
                promotionIndex = (row.adapter as ArrayObjectAdapter).indexOf(item)
            }
            // For example, the third item in a ListRow gives 2, while a null row or a row of
            // another type gives -1.
            selectedIndex = ((row as? ListRow)?.adapter as? ArrayObjectAdapter)?.indexOf(item) ?: -1

            // The callback needs both item and row. A null selection still overwrites the stored
            // row, item and index above.
            if (item != null && row != null) viewModelScope.launch {
                viewActions.postValue(ViewActionEvent.ItemViewSelectedCallback(item, row))
            }
        }
    }

    override fun onCleared() {
        coroutineScope.cancel()
        super.onCleared()
    }

    fun setLoadingInProgress(loadingInProgress: Boolean) {
        this.loadingInProgress = loadingInProgress
    }

    fun onVerticalGridKeyEvent(
        event: KeyEvent?,
        mainFragmentRowsAdapter: e_2
    ): Boolean {
        // Left on the first item of a row opens the full-screen menu and takes the key. Checking
        // ACTION_DOWN gives one open per press.
        val showsMenu = event != null && event.keyCode == KeyEvent.KEYCODE_DPAD_LEFT
            && event.action == KeyEvent.ACTION_DOWN && selectedIndex == 0
        // showsMenu is computed before launch, so the return value is known at once, while the
        // posting runs later on the main dispatcher.
        viewModelScope.launch(Dispatchers.Main) {
            if (showsMenu) {
                viewActions.postValue(ViewActionEvent.ShowFullScreenMenu)
            } else if (event != null && event.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                && event.action == KeyEvent.ACTION_DOWN
            ) {
                when (selectedRow) {
                    else -> {}
                }
            }
        }
        return showsMenu
    }
}
