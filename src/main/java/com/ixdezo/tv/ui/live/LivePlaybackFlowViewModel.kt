/*
 * Tracks the live playback screen's state and exposes the deep link contract through a delegate.
 * On creation it records the play origin read from saved state. When the ViewModel is cleared it
 * clears that origin, saves player settings in a short-lived scope and cancels the delegate's
 * scope.
 */
package com.ixdezo.tv.ui.live

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.LastPlayOriginHolder
import app.player.seek.SeekController
import app.player.settings.interactor.PlayerSettingsInteractor
import com.ixdezo.tv.analytics.firebase.PlayEventOrigin
import com.ixdezo.tv.ui.live.fragment.getPlayerOriginAnalytics
import com.ixdezo.tv.ui.live.fragment.getStartPage
import com.ixdezo.tv.ui.main.big_screen.deeplinks.BigScreenDeepLinkContract
import com.ixdezo.tv.ui.main.big_screen.deeplinks.DeepLinkHandleUseCase
import com.ixdezo.tv.ui.main.big_screen.deeplinks.DefaultDeeplinkViewModelDelegate
import com.ixdezo.tv.ui.main.big_screen.deeplinks.model.DeepLinkAction
import deeplink.DeepLinkActionWithParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

class LivePlaybackFlowViewModel(
    private val savedStateHandle: SavedStateHandle,
    private var lastPlayOriginHolder: LastPlayOriginHolder,
    private val playerSettingsInteractor: PlayerSettingsInteractor,
    private val deepLinkHandleUseCase: DeepLinkHandleUseCase,
    private val seekBarManager: SeekController,
    private val deeplinkDelegate: DefaultDeeplinkViewModelDelegate = DefaultDeeplinkViewModelDelegate(deepLinkHandleUseCase)
) : ViewModel(),
    BigScreenDeepLinkContract by deeplinkDelegate {

    private val deepLinkScope get() = deeplinkDelegate.scope

    val playerOrigin: PlayEventOrigin? get() = savedStateHandle.getPlayerOriginAnalytics()

    init {
        // Runs once per instance, so the holder gets the saved-state origin before any screen
        // call; a null origin is passed on as is.
        lastPlayOriginHolder.setOrigin(playerOrigin)
    }

    private fun isGrandmaMode(): Boolean {
        // A missing start-page value counts as false, so the deep link below is emitted only when
        // saved state holds true.
        return savedStateHandle.getStartPage() ?: false
    }

    override fun onCleared() {
        super.onCleared()
        lastPlayOriginHolder.clear()
        // viewModelScope is already cancelled here, so settings are saved in a separate scope
        CoroutineScope(SupervisorJob() + Dispatchers.Default).launch {
            // After 5000 ms the save is abandoned with a TimeoutCancellationException, which
            // counts as cancellation and ends only this coroutine.
            withTimeout(5000L) {
                playerSettingsInteractor.saveSettings()
            }
        }
        // This is cancelled after the save is launched, so delegate work stops with the ViewModel.
        deepLinkScope.cancel()
    }

    /** The screen is up: pending deep links start reaching observeDeepLinks. */
    fun onScreenCreated() = clearDeepLink()

    fun resetSeekBar() {
        seekBarManager.reset()
    }

    fun updateDeepLinkIfGrandmaMode() {
        if (isGrandmaMode()) {
            // The emit runs in viewModelScope and is dropped if the ViewModel is cleared first.
            viewModelScope.launch {
                deepLinkHandleUseCase.emitAction(DeepLinkActionWithParams(DeepLinkAction.LiveCAAction, emptyList()))
            }
        }
    }
}
