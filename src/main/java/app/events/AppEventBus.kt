/*
 * Keeps the latest screen event in a state flow that starts at EmptyEvent. Each post replaces the
 * current value.
 */
package app.events

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import app.navigation.ScreenEvent

class AppEventBus {

    private val mutableState = MutableStateFlow<ScreenEvent>(ScreenEvent.EmptyEvent)
    val state: StateFlow<ScreenEvent> = mutableState.asStateFlow()

    fun postAppEvent(appEvent: ScreenEvent) {
        // StateFlow drops a value equal to the current one, so posting an equal event twice
        // notifies collectors only once.
        mutableState.update { appEvent }
    }
}
