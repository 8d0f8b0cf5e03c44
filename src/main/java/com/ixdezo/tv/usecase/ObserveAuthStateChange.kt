/*
 * Reacts to authentication changes by resetting EPG tip state, refreshing Firebase user properties
 * and re-running the decrease-speed experiment. start subscribes once to the auth stream. Each
 * qualifying state then runs handleAuthState on an IO thread. The tip reset happens inline, while
 * the two other steps are launched as separate coroutines in the injected scope. Those two
 * coroutines have no ordering between them.
 */
package com.ixdezo.tv.usecase

import io.reactivex.schedulers.Schedulers
import com.ixdezo.tv.domain.experiment.decrease_speed.DecreaseSpeedExperimentUseCase
import com.ixdezo.tv.ui.live.epg.tips.EpgTipsState
import app.analytics.device.DeviceInfoReporter
import com.brimetec.domain.auth.AuthInMemoryStorage
import auth.AuthState
import logging.Logger
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import user.session.SessionManager

class ObserveAuthStateChange(
    private val authStorage: AuthInMemoryStorage,
    private val epgTipsStorage: EpgTipsState,
    private val localCache: SessionManager,
    private val coroutineScope: CoroutineScope,
    private val updateAllFirebaseUserPropertiesUseCase: UpdateAllFirebaseUserPropertiesUseCase,
    private val decreaseSpeedExperimentUseCase: DecreaseSpeedExperimentUseCase,
    private val hdrUserPropertiesUseCase: DeviceInfoReporter,
) {
    /**
     * Inside the coroutine, reset finishes before the use case is invoked again, so the new run
     * starts from cleared state.
     */
    private fun clearAndGetDecreaseSpeedMembers() {
        coroutineScope.launch(Dispatchers.IO) {
            decreaseSpeedExperimentUseCase.reset()
            decreaseSpeedExperimentUseCase()
        }
    }

    private fun handleAuthState(authState: AuthState) {
        onAuthStateChanged(authState.getAuthInfo().getAuthType())
        updateFirebaseUserProperties(authState.getAuthInfo().getAuthType())
        clearAndGetDecreaseSpeedMembers()
    }

    private fun onAuthStateChanged(authType: Int) {
        Logger.debug("onAuthStateChanged: $authType")
        epgTipsStorage.resetState()
    }

    /**
     * Auth type 1 is reported under the fixed id "anonymous". Any other type uses the stored
     * user's id, and when no user is stored nothing is reported. The device report runs only after
     * the property update returns.
     */
    private fun updateFirebaseUserProperties(authType: Int) {
        coroutineScope.launch(Dispatchers.IO) {
            val id = if (authType == 1) {
                "anonymous"
            } else {
                localCache.getUser()?.id
            }

            id?.let {
                updateAllFirebaseUserPropertiesUseCase(id)
                hdrUserPropertiesUseCase.report()
            }
        }
    }

    /**
     * The first emitted auth state is skipped, so only later changes are handled.
     * distinctUntilChanged then drops repeats of the previous state. Calling start twice creates
     * two subscriptions, and each change would then be handled twice.
     */
    fun start() {
        authStorage.observeAuth()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .skip(1)
            .distinctUntilChanged()
            .subscribeBy(onNext = { handleAuthState(it) })
    }
}
