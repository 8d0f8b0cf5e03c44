/*
 * Keeps the single current deep-link action in a state flow and exposes it both as a snapshot
 * value and as a stream; the stored action is cleared only when it equals the given one.
 */
package com.ixdezo.tv.ui.main.big_screen.deeplinks

import deeplink.DeepLinkActionWithParams
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class DeepLinkActionRepository {

    private val actionState = MutableStateFlow<DeepLinkActionWithParams?>(null)

    val action: DeepLinkActionWithParams?
        get() = actionState.value

    val actionFlow: Flow<DeepLinkActionWithParams?>
        get() = actionState

    suspend fun clearActionIfMatches(action: DeepLinkActionWithParams) {
        if (actionState.value == action) {
            emitAction(null)
        }
    }

    suspend fun emitAction(action: DeepLinkActionWithParams?) {
        // StateFlow ignores an emit equal to the current value, so sending the same action again
        // reaches no collector a second time.
        actionState.emit(action)
    }
}
