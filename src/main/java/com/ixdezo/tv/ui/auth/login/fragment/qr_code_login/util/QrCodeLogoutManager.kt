package com.ixdezo.tv.ui.auth.login.fragment.qr_code_login.util

import io.reactivex.schedulers.Schedulers
import com.commonWildfire.dto.profile.Profile
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import repository.LoginRepository

class QrCodeLogoutManager(private val loginRepository: LoginRepository) {
    private var loginDisposable: Disposable? = null
    private var logoutDisposable: Disposable? = null

    private var emitJob: Job? = null
    private var logoutJob: Job? = null

    var isLoggingOut: Boolean = false

    /**
     * With no replay or buffer, emit waits for active collectors, and an event sent while nobody
     * collects is lost.
     */
    private val mutableState = MutableSharedFlow<QrCodeEvent>()
    val state = mutableState.asSharedFlow()

    /**
     * SupervisorJob keeps one failed child from cancelling the scope. The scope itself is never
     * cancelled, so logout can run again after dispose.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    fun dispose() {
        emitJob?.apply {
            if (isActive) {
                cancel()
            }
        }
        logoutJob?.apply {
            if (isActive) {
                cancel()
            }
        }
        logoutDisposable?.dispose()
        loginDisposable?.dispose()
    }

    private fun emitState(state: QrCodeEvent) {
        emitJob = scope.launch {
            mutableState.emit(state)
        }
    }

    /**
     * A right-side dialog returns to Ready; otherwise the flow resets to Idle.
     */
    private fun stateFor(rightMeltaDex: Boolean) =
        when {
            rightMeltaDex.not() -> QrCodeEvent.Idle
            else -> QrCodeEvent.Ready
        }

    private fun loginAnonymously(rightMeltaDex: Boolean) {
        loginDisposable = loginRepository.loginAnonymously(false)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribeBy(
                onError = { handleLoginError(rightMeltaDex, it) },
                onSuccess = { handleLoginSuccess(rightMeltaDex, it) }
            )
    }

    /**
     * Error and success both end in the same state. The throwable and the profile are not used.
     */
    private fun handleLoginError(rightMeltaDex: Boolean, throwable: Throwable) {
        emitState(stateFor(rightMeltaDex))
    }

    private fun handleLoginSuccess(rightMeltaDex: Boolean, profile: Profile) {
        emitState(stateFor(rightMeltaDex))
    }

    /**
     * The default of true ends the sequence in Ready.
     */
    fun logout(isRightMeltaDex: Boolean = true) {
        logoutJob = scope.launch {
            // emitState launches its own coroutine, so the logout request starts without waiting
            // for LoggingOut to be delivered.
            emitState(QrCodeEvent.LoggingOut)
            // Whatever the logout result, sign back in anonymously
            logoutDisposable = loginRepository.logout(false)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribeBy(
                    onSuccess = { loginAnonymously(isRightMeltaDex) },
                    onError = { loginAnonymously(isRightMeltaDex) }
                )
        }
    }
}
