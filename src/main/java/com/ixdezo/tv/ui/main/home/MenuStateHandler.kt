/*
 * Handles a side-menu event by marking the item selected and active in MenuStateStore, starting
 * the zapper, and launching a main-thread job. That job sets the primary and secondary loader
 * states, then either passes the event to the zapper or asks the detail area for focus. Which
 * branch runs depends on whether the zapper's current value already equals this event.
 */
package com.ixdezo.tv.ui.main.home

import com.ixdezo.tv.ui.main.browser.menu.side_menu.manager.MenuCommunicationWithDetailManager
import com.ixdezo.tv.ui.main.browser.menu.side_menu.manager.MenuCommunicationEvent
import com.ixdezo.tv.util.extension.hasChildren
import com.ixdezo.tv.util.extension.isFirstLevel
import com.ixdezo.tv.util.manager.loader.ContentLoader
import com.ixdezo.tv.util.manager.loader.LoaderState
import event.MenuEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import menu.MenuStateStore
import menu.SideMenuItem

class MenuStateHandler(
    private val primaryLoader: ContentLoader,
    val menuStateStore: MenuStateStore,
    val secondaryLoader: ContentLoader,
    val menuZapper: MenuZapper,
    val detailManager: MenuCommunicationWithDetailManager
) {
    /**
     * SupervisorJob keeps one failed job from cancelling the scope, so later events can still
     * launch.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var loadJob: Job? = null

    fun loadMenuAreaFragment(event: MenuEvent) {
        val menuItem = event.menuItem
        // A disabled item returns before any state changes and before the pending job is
        // cancelled.
        if (menuItem.isDisabled) return
        // Each call cancels the job launched by the previous call.
        loadJob?.cancel()
        val isMenuSelected = menuStateStore.select(
            primaryId = menuItem.item.primaryId,
            secondaryId = menuItem.item.secondaryId
        )
        // An item with children makes its secondaryId active; any other item makes its primaryId
        // active.
        menuStateStore.setActive(
            if (menuItem.item.hasChildren()) menuItem.item.secondaryId else menuItem.item.primaryId
        )
        menuZapper.start()
        loadJob = scope.launch {
            // show the loader unless it is already loading
            if (primaryLoader.state.value !is LoaderState.Loading) {
                primaryLoader.setState(LoaderState.Loading)
            }
            // The event differs from the zapper's value: a first-level menu entry shows the
            // secondary loader, and any other item resets it to Default.
            if (menuZapper.zapStateFlowPublic.value != event) {
                when (menuItem) {
                    is SideMenuItem.MenuEntryItem -> {
                        if (menuItem.item.isFirstLevel()) {
                            secondaryLoader.setState(LoaderState.Loading)
                        } else {
                            secondaryLoader.setState(LoaderState.Default)
                        }
                    }

                    else -> {
                        secondaryLoader.setState(LoaderState.Default)
                    }
                }
            }
            if (menuZapper.zapStateFlowPublic.value == event) {
                // isMenuSelected comes from the select call above; when it is true, a repeated
                // event shows the secondary loader and requests detail focus.
                if (isMenuSelected) {
                    secondaryLoader.setState(LoaderState.Loading)
                    detailManager.setMenuCommunicationEvent(MenuCommunicationEvent.NeedDetailFocusEvent)
                } else {
                    when (menuItem) {
                        is SideMenuItem.Category.Item -> {
                            secondaryLoader.setState(LoaderState.Default)
                            menuZapper.setSelection(event)
                        }

                        else -> {
                            secondaryLoader.setState(LoaderState.Loading)
                            detailManager.setMenuCommunicationEvent(MenuCommunicationEvent.NeedDetailFocusEvent)
                        }
                    }
                }
            } else {
                // An event the zapper does not hold yet is passed on as its new selection.
                menuZapper.setSelection(event)
            }
        }
    }
}
