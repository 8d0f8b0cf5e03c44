/*
 * Drives the screen that finishes sign-in by token when several accounts exist. loginByToken reads
 * the stored login state and the remembered user, then calls the login use case. On success it
 * runs the post-auth step in onAuthSuccessDelayed, which navigates onward. The isLoading flag in
 * the shared state flow guards both entry points, so a call made while the post-auth step runs
 * returns at once. Login failures are shown as side panel events through the navigation holder,
 * while server errors in the post-auth step set isError and queue a retry.
 */
package com.ixdezo.tv.ui.auth.login.fragment.otp_multiple_account

import androidx.lifecycle.viewModelScope
import app.core.BasePresenter
import auth.otp2.OtpWithMultipleAccountsState
import com.brimetec.data.network.wildfire.utils.network.NetworkResult
import com.ixdezo.android.domain.exception.General
import com.ixdezo.android.domain.exception.LoginError
import com.ixdezo.tv.navigation.auth.AuthNavigationHolder
import com.ixdezo.tv.ui.auth.login.utils.data_store.AuthDataStore
import com.ixdezo.tv.ui.main.home.menu.MenuNavigationController
import com.ixdezo.tv.usecase.AuthSuccessUseCase
import com.ixdezo.tv.usecase.AuthUseCase
import com.ixdezo.tv.usecase.ContentAreasSyncUseCase
import com.ixdezo.tv.util.UserTypeHolder
import com.ixdezo.tv.util.UserTypeProvider
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import com.ixdezo.tv.navigation.auth.direction.AuthRightMeltaDexNavigationEvents
import login.state.LoginState
import io.reactivex.rxkotlin.addTo
import com.brimetec.domain.auth.AuthInMemoryStorage

class OtpWithMultipleAccountsViewModel(
    private val authInteractor: AuthUseCase,
    private val authNavigationHolder: AuthNavigationHolder,
    private val authSuccessUseCase: AuthSuccessUseCase,
    private val authDataStore: AuthDataStore,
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
    /**
     * This is the single source of UI state: only this class writes it, and the screen reads the
     * read-only state view.
     */
    private val _state = MutableStateFlow(OtpWithMultipleAccountsState())
    val state = _state.asStateFlow()

    private fun navigateToLoginSuccess() {
        authNavigationHolder.navigateToDestination(LoginState.LoginSuccess)
    }

    /**
     * Runs the post-auth use case after delay milliseconds (0 by default) and then navigates to
     * login success; any error other than a server error also ends in that navigation. For a
     * server error the state shows the error, and the block given to addDisposeAction calls this
     * method again with 2000 ms and clears isError. isLoading stays true until doFinally, so
     * overlapping calls are ignored.
     */
    private fun onAuthSuccessDelayed(delay: Long = 0) {
        if (state.value.isLoading) return

        _state.update { it.copy(isLoading = true) }

        authSuccessUseCase.onAuthSuccess()
            .delay(delay, TimeUnit.MILLISECONDS)
            .doFinally { _state.update { it.copy(isLoading = false) } }
            .subscribeBy(
                onError = { error ->
                    when (val failure = mapError(error)) {
                        is General.ServerError -> {
                            addDisposeAction {
                                onAuthSuccessDelayed(2000L)
                                _state.update { it.copy(isError = false) }
                            }
                            _state.update { it.copy(isError = true, serverError = failure) }
                        }
                        else -> navigateToLoginSuccess()
                    }
                },
                onSuccess = { navigateToLoginSuccess() },
            )
            .addTo(disposables)
    }

    fun loginByToken() {
        if (state.value.isLoading) return

        viewModelScope.launch {
            // The stored login state is prefixed with a fixed literal before it is sent as the
            // token.
            val oldToken = "38${authDataStore.readLoginState()}"
            // The cast requires readRememberedUser to return a String; any other value throws a
            // ClassCastException inside the coroutine.
            val rememberedUser = authDataStore.readRememberedUser() as String

            when (val result = authInteractor.login(oldToken, rememberedUser)) {
                is NetworkResult.Success<*> -> onAuthSuccessDelayed()
                is NetworkResult.Exception<*> -> authNavigationHolder.showRightMeltaDex(AuthRightMeltaDexNavigationEvents.ErrorEvent)
                is NetworkResult.Error<*> -> {
                    // Only invalid credentials get their own panel; every other failure type shows
                    // the generic error panel, as a NetworkResult.Exception does.
                    when (result.failure) {
                        is LoginError.InvalidCredentialsError -> authNavigationHolder.showRightMeltaDex(AuthRightMeltaDexNavigationEvents.InvalidCredentialsEvent)
                        else -> authNavigationHolder.showRightMeltaDex(AuthRightMeltaDexNavigationEvents.ErrorEvent)
                    }
                }
            }
        }
    }

    fun navigateToPersonalAccount() {
        authNavigationHolder.navigateToDestination(LoginState.PersonalAccount)
    }
}
