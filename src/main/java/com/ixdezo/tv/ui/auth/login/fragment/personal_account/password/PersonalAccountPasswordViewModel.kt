/*
 * Drives the password step of a personal-account login. It keeps one state flow with the account
 * name, password, loading flag and error fields, plus a separate flow of focus events. validate
 * rejects an empty password, and loginByContract then calls the auth use case and maps each result
 * either to an error type or to the post-login step. That step, scheduleAuthSuccess, runs an Rx
 * single that is tied to the presenter's disposables. Success, or any error other than a server
 * error, navigates to the success destination, while a server error registers a retry action and
 * shows the error.
 */
package com.ixdezo.tv.ui.auth.login.fragment.personal_account.password

import androidx.lifecycle.viewModelScope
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
import auth.AuthErrorType
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import login.state.LoginState
import app.core.BasePresenter
import profile.ProfileRepository
import io.reactivex.rxkotlin.addTo
import account.password.PersonalAccountPasswordState
import com.brimetec.domain.auth.AuthInMemoryStorage
import java.util.concurrent.TimeUnit

class PersonalAccountPasswordViewModel(
    private val authDataStore: AuthDataStore,
    private val authNavigationHolder: AuthNavigationHolder,
    private val authInteractor: AuthUseCase,
    private val authSuccessUseCase: AuthSuccessUseCase,
    private val profileRepository: ProfileRepository,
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
     * Private mutable state that screens observe only through the read-only view below; every
     * change goes through update, so each copy starts from the latest value.
     */
    private val _uiState = MutableStateFlow(PersonalAccountPasswordState())
    val uiStateFlow: StateFlow<PersonalAccountPasswordState> = _uiState.asStateFlow()

    /**
     * With no replay or buffer configured, a focus event emitted while nothing collects is dropped
     * rather than kept for later.
     */
    private val _focusEvents = MutableSharedFlow<Unit>()
    val focusEventFlow: SharedFlow<Unit> = _focusEvents.asSharedFlow()

    init {
        viewModelScope.launch {
            _uiState.update { it.copy(accountName = authDataStore.clearLoginState() as String) }
        }
    }

    private fun loginByContract() {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }
            // Success moves on to the post-login step. An exception or an unlisted failure shows a
            // generic validation error, and bad credentials show their own error. An inactive
            // subscriber also asks for the keyboard to close and navigates to the inactive-account
            // screen.
            when (val result = authInteractor.loginByContract(
                _uiState.value.accountName,
                _uiState.value.password
            )) {
                is NetworkResult.Success<*> -> scheduleAuthSuccess()
                is NetworkResult.Exception<*> -> {
                    _uiState.update { it.copy(isError = true, resError = AuthErrorType.ValidationError) }
                }
                is NetworkResult.Error<*> -> when (result.failure) {
                    is LoginError.InvalidCredentialsError -> {
                        _uiState.update { it.copy(isError = true, resError = AuthErrorType.InvalidCredentials) }
                    }
                    is LoginError.SubscriberInactive -> {
                        _uiState.update {
                            it.copy(isError = true, resError = AuthErrorType.InactiveAccount, needCloseKeyboard = true)
                        }
                        authNavigationHolder.navigateToDestination(LoginState.InactiveAccount)
                    }
                    else -> {
                        _uiState.update { it.copy(isError = true, resError = AuthErrorType.ValidationError) }
                    }
                }
            }
            // Clears the loading flag once the result has been handled, whichever branch ran.
            _uiState.update { it.copy(isLoading = false) }
        }
    }

    private fun navigateOnAuthFinished() {
        authNavigationHolder.navigateToDestination(LoginState.LoginSuccess)
    }

    /**
     * delay is in milliseconds: the first attempt uses 0 and the retry passes 2000. doFinally
     * clears loading whether the chain succeeds, fails or is disposed, and addTo ties the
     * subscription to the presenter's disposables.
     */
    private fun scheduleAuthSuccess(delay: Long = 0) {
        _uiState.update { it.copy(isLoading = true) }
        authSuccessUseCase.onAuthSuccess()
            .delay(delay, TimeUnit.MILLISECONDS)
            .doFinally { clearLoading() }
            .subscribeBy(
                onError = ::handleAuthError,
                onSuccess = ::handleAuthSuccess
            )
            .addTo(disposables)
    }

    /**
     * The list emitted by the post-login use case is not read; reaching this method is enough to
     * navigate.
     */
    private fun handleAuthSuccess(list: List<*>) {
        navigateOnAuthFinished()
    }

    private fun clearLoading() {
        _uiState.update { it.copy(isLoading = false) }
    }

    /**
     * Only an error that maps to General.ServerError keeps the user on this screen:
     * retryAuthSuccess is registered through addDisposeAction and the server error is put into
     * state. Every other error still navigates as if login had finished.
     */
    private fun handleAuthError(it: Throwable) {
        when (val error = mapError(it)) {
            is General.ServerError -> {
                addDisposeAction(::retryAuthSuccess)
                _uiState.update { it.copy(isError = true, serverError = error) }
            }
            else -> {
                navigateOnAuthFinished()
            }
        }
    }

    // Retries the post-login step after a server error, with a 2 second delay.
    private fun retryAuthSuccess() {
        scheduleAuthSuccess(2000)
        // Hides the error while the delayed retry runs.
        _uiState.update { it.copy(isError = false) }
    }

    /**
     * Also resets the keyboard-close request that an inactive-account result sets.
     */
    fun clearError() {
        _uiState.update { it.copy(isError = false, needCloseKeyboard = false) }
    }

    fun navigateToPasswordRecovery() {
        authNavigationHolder.navigateToDestination(LoginState.ForgotPassword)
    }

    fun onFocusChanged() {
        viewModelScope.launch {
            _focusEvents.emit(Unit)
        }
    }

    /**
     * An empty password never reaches the network; it only sets the EmptyPassword error.
     */
    fun validate() {
        if (_uiState.value.password.isNotEmpty()) viewModelScope.launch { loginByContract() } else _uiState.update {
            it.copy(isError = true, resError = AuthErrorType.EmptyPassword)
        }
    }

    /**
     * Typing clears the error flag but leaves resError as it was.
     */
    fun updatePassword(value: String) {
        _uiState.update { it.copy(password = value, isError = false) }
    }
}
