/*
 * Turns one-shot authentication events from a SharedFlow into UI actions: moving focus through the
 * caller's callback, or hiding the software keyboard. Collection runs in a coroutine launched
 * inside a DisposableEffect and is cancelled when that effect is disposed.
 */
package com.ixdezo.tv.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import com.ixdezo.tv.ui.auth.login.utils.AuthEvent
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

@Composable
fun CollectAuthEvents(
    eventFlow: SharedFlow<AuthEvent>,
    focusFieldEvent: () -> Unit
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    val scope = rememberCoroutineScope()
    val keyboardController = LocalSoftwareKeyboardController.current

    // Keyed on the lifecycle owner, so a new owner cancels the old collector and starts a fresh
    // one. Events emitted while no collector runs are missed unless the flow replays them.
    DisposableEffect(lifecycleOwner) {
        val job = scope.launch {
            eventFlow.collect { event ->
                when (event) {
                    AuthEvent.FocusField -> focusFieldEvent()
                    // The controller can be null, and then this event does nothing.
                    AuthEvent.HideKeyboard -> keyboardController?.hide()
                }
            }
        }

        onDispose {
            job.cancel()
        }
    }
}
