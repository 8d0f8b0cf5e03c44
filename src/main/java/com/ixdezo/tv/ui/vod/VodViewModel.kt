/*
 * A view model that hands deep-link calls to a delegate built from the injected use case and
 * shares that delegate's coroutine scope. When cleared, it starts settings cleanup on its own IO
 * scope, then cancels the shared scope and resets the seek controller.
 */
package com.ixdezo.tv.ui.vod

import androidx.lifecycle.ViewModel
import com.ixdezo.tv.ui.main.big_screen.deeplinks.BigScreenDeepLinkContract
import com.ixdezo.tv.ui.main.big_screen.deeplinks.DeepLinkHandleUseCase
import com.ixdezo.tv.ui.main.big_screen.deeplinks.DefaultDeeplinkViewModelDelegate
import deeplink.DeepLinkActionWithParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.Job
import app.player.seek.SeekController
import app.player.settings.interactor.PlayerSettingsInteractor

class VodViewModel(
    private val playerSettingsInteractor: PlayerSettingsInteractor,
    private val deepLinkHandleUseCase: DeepLinkHandleUseCase,
    private val seekBarManager: SeekController,
) : ViewModel(),
    BigScreenDeepLinkContract {

    private val deeplinkDelegate = DefaultDeeplinkViewModelDelegate(deepLinkHandleUseCase)

    override fun handleDeepLink(action: DeepLinkActionWithParams) {
        deeplinkDelegate.handleDeepLink(action)
    }

    override fun observeDeepLinks() = deeplinkDelegate.observeDeepLinks()

    override fun clearDeepLink() {
        deeplinkDelegate.clearDeepLink()
    }

    /**
     * This scope belongs to the delegate, so cancelling it in onCleared also stops the delegate's
     * work.
     */
    val scope: CoroutineScope
        get() = deeplinkDelegate.scope

    override fun onCleared() {
        super.onCleared()
        // Own scope, so the settings work is not cancelled together with this view model.
        CoroutineScope(Job().plus(Dispatchers.IO)).launch {
            // After 5000 ms the cleanup is cancelled; the timeout is a CancellationException, so
            // it ends this lone coroutine without reaching a crash handler.
            withTimeout(5000L) {
                playerSettingsInteractor.clearAssetRelatedSettings()
            }
        }
        scope.cancel()
        // Clears the seek controller's state for the next playback.
        seekBarManager.reset()
    }
}
