/*
 * Backs a screen for a mobile number that is not connected to an account, keeping its state in a
 * single state flow that the screen observes read-only. On creation it loads the stored number.
 * Typing updates that number and, at 10 digits, validates it and may request a callback. A
 * separate token login, on success, runs the auth-success chain, which retries server errors after
 * a delay and otherwise returns to the promo-code login step.
 */
package com.ixdezo.tv.ui.auth.login.fragment.mobile_number_not_connected

import app.account.PersonalAccountNotConnectedState
import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import com.brimetec.data.network.wildfire.utils.network.NetworkResult
import com.ixdezo.android.domain.exception.General
import com.ixdezo.android.domain.exception.LoginError
import com.ixdezo.tv.navigation.auth.AuthNavigationHolder
import com.ixdezo.tv.ui.auth.login.utils.data_store.AuthDataStore
import com.ixdezo.tv.ui.auth.login.utils.isInvalidPrefix
import com.ixdezo.tv.ui.auth.login.utils.validateMobileNumber
import com.ixdezo.tv.ui.main.home.menu.MenuNavigationController
import com.ixdezo.tv.usecase.AuthSuccessUseCase
import com.ixdezo.tv.usecase.AuthUseCase
import com.ixdezo.tv.usecase.ContentAreasSyncUseCase
import com.ixdezo.tv.util.UserTypeHolder
import com.ixdezo.tv.util.UserTypeProvider
import com.ixdezo.tv.util.extension.toErrorState
import app.core.BasePresenter
import login.state.LoginState
import com.ixdezo.tv.navigation.auth.direction.AuthRightMeltaDexNavigationEvents
import com.ixdezo.tv.navigation.auth.direction.TipsDirection
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import io.reactivex.rxkotlin.addTo
import com.brimetec.domain.auth.AuthInMemoryStorage
import auth.AuthErrorType
import java.util.concurrent.TimeUnit

class MobileNumberNotConnectedViewModel(
    private val authDataStore: AuthDataStore,
    private val authNavigationHolder: AuthNavigationHolder,
    private val authInteractor: AuthUseCase,
    private val authSuccessUseCase: AuthSuccessUseCase,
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
     * Only this class changes the state; each change goes through update with copy, so the other
     * fields are kept.
     */
    private val uiState = MutableStateFlow(PersonalAccountNotConnectedState())
    val uiStateFlow = uiState.asStateFlow()

    /**
     * The stored login state is cast to String, so any other stored value throws inside the
     * coroutine and the number is not filled in.
     */
    init {
        viewModelScope.launch {
            uiState.update { current ->
                val mobileNumber = authDataStore.readLoginState() as String
                current.copy(mobileNumber = mobileNumber)
            }
        }
    }

    /**
     * Loading is set before the request and cleared after it whatever the result. Success shows
     * the tips step toward the main screen, and any other result is shown as a validation error.
     */
    private fun callMeBack() {
        viewModelScope.launch {
            uiState.update { state -> state.copy(isLoading = true) }

            // The stored number is sent with "38" in front of it, as in loginByToken.
            val mobileNumber = "38${authDataStore.readLoginState()}"
            when (authInteractor.requestCallback(mobileNumber)) {
                is NetworkResult.Success<*> -> {
                    authNavigationHolder.showTips(TipsDirection.NavigateToMainEvent)
                }

                else -> {
                    uiState.update { state ->
                        state.copy(isError = true, resError = AuthErrorType.ValidationError)
                    }
                }
            }
            uiState.update { state -> state.copy(isLoading = false) }
        }
    }

    private fun navigateBackToLogin() {
        authNavigationHolder.navigateToDestination(LoginState.PromoCode)
    }

    /**
     * Loading is set here and cleared by doFinally on both success and error. The subscription is
     * added to disposables, so it is tied to the presenter's lifetime. With the default delay of 0
     * the chain runs without waiting.
     */
    private fun performAuthSuccess(delayMillis: Long = 0L) {
        uiState.update { state -> state.copy(isLoading = true) }

        authSuccessUseCase.onAuthSuccess()
            .delay(delayMillis, TimeUnit.MILLISECONDS)
            .doFinally { resetLoading() }
            .subscribeBy(
                onError = { throwable -> handleLoginError(throwable) },
                onSuccess = { results -> handleAuthSuccess(results) }
            )
            .addTo(disposables)
    }

    private fun resetLoading() {
        uiState.update { state -> state.copy(isLoading = false) }
    }

    /**
     * Only a server error stays on this screen: it is stored as serverError, and retryAfterDelay
     * is registered through addDisposeAction. Any other mapped error sends the user back to the
     * promo-code login step.
     */
    private fun handleLoginError(throwable: Throwable) {
        val error = super.mapError(throwable)
        if (error is General.ServerError) {
            addDisposeAction { retryAfterDelay() }
            uiState.update { state ->
                state.copy(isError = true, serverError = error)
            }
        } else {
            navigateBackToLogin()
        }
    }

    /**
     * Runs the auth-success chain again after 2000 ms and clears the error flag at once, while
     * that chain shows loading.
     */
    private fun retryAfterDelay() {
        performAuthSuccess(delayMillis = 2000)
        uiState.update { state ->
            state.copy(isError = false)
        }
    }

    /**
     * The result list is not read; a successful auth-success chain always goes to the promo-code
     * login step.
     */
    private fun handleAuthSuccess(authSuccessResult: List<*>) {
        navigateBackToLogin()
    }

    /**
     * The remembered user token must be stored as a String, or the cast throws.
     */
    fun loginByToken() {
        viewModelScope.launch {
            uiState.update { state -> state.copy(isLoading = true) }

            val mobileNumber = "38${authDataStore.readLoginState()}"
            val rememberedUserToken = authDataStore.readRememberedUser() as String

            when (val loginResult = authInteractor.login(mobileNumber, rememberedUserToken)) {
                is NetworkResult.Success<*> -> {
                    // The early return leaves loading on, so the auth-success chain's doFinally is
                    // what clears it.
                    performAuthSuccess()
                    return@launch
                }
                is NetworkResult.Exception<*> -> {
                    uiState.update { state ->
                        state.copy(isError = true, resError = AuthErrorType.ValidationError)
                    }
                }

                is NetworkResult.Error<*> -> {
                    // Only invalid credentials lead to the invalid-credentials screen; any other
                    // failure is shown as a validation error.
                    when (loginResult.failure) {
                        is LoginError.InvalidCredentialsError -> {
                            authNavigationHolder
                                .showRightMeltaDex(AuthRightMeltaDexNavigationEvents.InvalidCredentialsEvent)
                        }

                        else -> {
                            uiState.update { state ->
                                state.copy(
                                    isError = true,
                                    resError = AuthErrorType.ValidationError
                                )
                            }
                        }
                    }
                }
            }
            // Loading is cleared after every outcome except success, where the auth-success chain clears it.
            uiState.update { it.copy(isLoading = false) }
        }
    }

    fun onMobileNumberChanged(value: String) {

        // Input is ignored while loading, or when it has a non-digit, an invalid prefix or more
        // than 10 characters. An empty value passes the digit check.
        if (uiState.value.isLoading || !TextUtils.isDigitsOnly(value) || isInvalidPrefix(value) || value.length > 10) return

        uiState.update { current ->
            current.copy(mobileNumber = value, isError = false)
        }
        // For example, a 9-digit value is only stored, while the 10th digit stores the number and
        // starts validation straight away.
        if (uiState.value.mobileNumber.length == 10) this.validateMobileNumberInput()
    }

    fun validateMobileNumberInput() {
        // The validation result is mapped to an error type. Only when that type is FieldError is
        // the callback requested; any other type is stored as resError with isError set.
        val error = uiState.value.mobileNumber.validateMobileNumber().toErrorState()
        if (error == AuthErrorType.FieldError) {
            viewModelScope.launch {
                callMeBack()
            }
        } else {
            uiState.update { current ->
                current.copy(isError = true, resError = error)
            }
        }
    }

}
