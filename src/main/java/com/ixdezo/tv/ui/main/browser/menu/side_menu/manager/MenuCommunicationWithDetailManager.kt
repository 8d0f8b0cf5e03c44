/*
 * Relays menu events to listeners: setMenuCommunicationEvent launches an emit on a Main-dispatcher
 * scope, and listeners collect from the read-only eventStateFlow.
 */
package com.ixdezo.tv.ui.main.browser.menu.side_menu.manager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class MenuCommunicationWithDetailManager {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * This flow has no replay and no buffer, so an event sent while nobody is collecting is
     * dropped.
     */
    private val eventFlow = MutableSharedFlow<MenuCommunicationEvent>()
    val eventStateFlow: SharedFlow<MenuCommunicationEvent> = eventFlow.asSharedFlow()

    fun setMenuCommunicationEvent(event: MenuCommunicationEvent) {
        scope.launch { eventFlow.emit(event) }
    }
}
