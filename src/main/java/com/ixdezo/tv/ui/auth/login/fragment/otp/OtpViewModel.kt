/*
 * Drives the OTP login screen by keeping all screen state in one OtpState flow. It requests a code
 * for the stored mobile number, counts down before a resend is allowed, and submits the code once
 * four digits are typed. Typed input reaches login() through onOtpChanged and submitOtp. A
 * successful login hands over to the Rx auth-success step in finishAuthWithDelay, which schedules
 * a retry on a server error and otherwise navigates on. Specific login errors either mark the
 * state as failed or save the returned phone number and move to another auth destination.
 */
package com.ixdezo.tv.ui.auth.login.fragment.otp

import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import app.core.BasePresenter
import auth.otp.OtpState
import com.brimetec.data.network.wildfire.utils.network.NetworkResult
import com.ixdezo.android.domain.exception.General
import com.ixdezo.android.domain.exception.LoginError
import com.ixdezo.tv.navigation.auth.AuthNavigationHolder
import com.ixdezo.tv.ui.auth.login.utils.data_store.AuthDataStore
import com.ixdezo.tv.ui.auth.login.utils.data_store.AuthPreferenceKeys
import com.ixdezo.tv.ui.auth.login.utils.validateOtpValue
import com.ixdezo.tv.ui.main.home.menu.MenuNavigationController
import com.ixdezo.tv.usecase.AuthSuccessUseCase
import com.ixdezo.tv.usecase.AuthUseCase
import com.ixdezo.tv.usecase.ContentAreasSyncUseCase
import com.ixdezo.tv.util.UserTypeHolder
import com.ixdezo.tv.util.UserTypeProvider
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.TimeUnit
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import io.reactivex.rxkotlin.addTo
import login.state.LoginState.LoginSuccess
import login.state.LoginState.MobileNumberNotConnected
import login.state.LoginState.OtpWithMultipleAccount
import com.ixdezo.android.domain.model.login.OtpChannelType
import com.brimetec.domain.auth.AuthInMemoryStorage
import auth.AuthErrorType.FieldError
import auth.AuthErrorType.InvalidCredentials
import auth.AuthErrorType.ValidationError

class OtpViewModel(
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
     * Single source of screen state; every change goes through update with copy, so writes from
     * coroutines and from Rx callbacks each replace the whole value atomically.
     */
    private val mutableOtpState = MutableStateFlow(OtpState())
    val otpState = mutableOtpState.asStateFlow()

    /**
     * One-shot focus signal with no replay: an event emitted while nothing collects focusEvents is
     * dropped, not stored.
     */
    private val mutableFocusEvents = MutableSharedFlow<Unit>()
    val focusEvents = mutableFocusEvents.asSharedFlow()

    init {
        viewModelScope.launch {
            // The value read from the data store is cast to String and becomes mobileNumber, which
            // requestOneTimePassword and login later prefix before sending.
            updateMobileNumber(authDataStore.readLoginState() as String)
        }
    }

    private fun navigateToLoginSuccess() {
        authNavigationHolder.navigateToDestination(LoginSuccess)
    }

    /**
     * needCloseKeyboard stays true until resetNeedCloseKeyboard clears it.
     */
    private fun navigateToOtpWithMultipleAccounts() {
        viewModelScope.launch {
            mutableOtpState.update { it.copy(needCloseKeyboard = true) }
        }
        authNavigationHolder.navigateToDestination(OtpWithMultipleAccount)
    }

    private fun navigateToMobileNumberNotConnected() {
        authNavigationHolder.navigateToDestination(MobileNumberNotConnected)
    }

    /**
     * Shows loading, runs the auth-success step and navigates to LoginSuccess when it succeeds;
     * doFinally clears loading on success or failure. login passes 0, while retryAfterDelay passes
     * DELAY_LOW_TIME, so success is delivered 2000 ms later.
     */
    private fun finishAuthWithDelay(timeDelay: Long = 0L) {
        mutableOtpState.update { it.copy(isLoading = true) }
        authSuccessUseCase.onAuthSuccess()
            .delay(timeDelay, TimeUnit.MILLISECONDS)
            .doFinally { hideLoading() }
            .subscribeBy(
                onError = { handleAuthError(it) },
                onSuccess = { navigateToLoginSuccess() }
            )
            .addTo(disposables)
    }

    /**
     * Only a General.ServerError from mapError keeps the user here: retryAfterDelay is registered
     * through addDisposeAction and the error is shown. Any other mapped error still navigates to
     * LoginSuccess, exactly as success does.
     */
    private fun handleAuthError(error: Throwable) {
        val errorType = mapError(error)
        if (errorType is General.ServerError) {
            addDisposeAction { retryAfterDelay() }
            mutableOtpState.update { it.copy(isError = true, serverError = errorType) }
        } else {
            navigateToLoginSuccess()
        }
    }

    /**
     * Starts another auth-success attempt with a 2000 ms delay and clears the error flag that
     * handleAuthError set.
     */
    private fun retryAfterDelay() {
        finishAuthWithDelay(DELAY_LOW_TIME)
        mutableOtpState.update { it.copy(isError = false) }
    }

    private fun hideLoading() {
        mutableOtpState.update { it.copy(isLoading = false) }
    }

    /**
     * Runs on the main dispatcher; only a Success result starts the resend countdown, and any
     * other result shows ValidationError. Loading is cleared in both cases.
     */
    private fun requestOneTimePassword() {
        viewModelScope.launch(Dispatchers.Main) {
            mutableOtpState.update { it.copy(isLoading = true) }
            // The fixed "38" prefix is added here and in login, so mobileNumber in state is kept
            // without it.
            val mobileNumberWithPrefix = "38${mutableOtpState.value.mobileNumber}"
            val resultResponse = authInteractor.requestOtp(mobileNumberWithPrefix, OtpChannelType.SMS)
            if (resultResponse is NetworkResult.Success<*>) {
                startTimer()
            } else {
                mutableOtpState.update {
                    it.copy(
                        isError = true,
                        resError = ValidationError
                    )
                }
            }
            mutableOtpState.update { it.copy(isLoading = false) }
        }
    }

    private fun updateMobileNumber(mobileNumber: String) {
        mutableOtpState.update { oldState ->
            oldState.copy(mobileNumber = mobileNumber)
        }
    }

    fun resetNeedCloseKeyboard() {
        mutableOtpState.update { oldState -> oldState.copy(needCloseKeyboard = false) }
    }

    /**
     * Clears the typed code and the error before asking for a new code; the countdown restarts
     * only if that request succeeds.
     */
    fun resendOtp() {
        mutableOtpState.update { oldState -> oldState.copy(otpValue = "", isError = false) }
        requestOneTimePassword()
    }

    fun login() {
        viewModelScope.launch {
            mutableOtpState.update { it.copy(isLoading = true) }
            // Number and code are read from state at this point, so the request uses whatever
            // onOtpChanged stored last.
            val mobileNumberWithPrefix = "38${mutableOtpState.value.mobileNumber}"
            val otpPass = mutableOtpState.value.otpValue
            val resultResponse = authInteractor.loginWithPin(
                mobileNumberWithPrefix,
                otpPass
            )
            // Exception, SubscriberDataTimeout and any unlisted Error show ValidationError, and
            // InvalidCredentialsError shows InvalidCredentials. The two subscriber errors leave
            // the screen instead of showing an error.
            when (resultResponse) {
                is NetworkResult.Exception<*> -> {
                    mutableOtpState.update {
                        it.copy(
                            isError = true,
                            resError = ValidationError
                        )
                    }
                }

                is NetworkResult.Success<*> -> {
                    finishAuthWithDelay()
                }

                is NetworkResult.Error<*> -> {
                    when (val errorResult = resultResponse.failure) {
                        is LoginError.SubscriberDataTimeout -> {
                            mutableOtpState.update {
                                it.copy(
                                    isError = true,
                                    resError = ValidationError
                                )
                            }
                        }

                        is LoginError.SubscriberHasNotTvPackage -> {
                            // The phone number carried by the error is saved under AuthPreferenceKeys.REMEMBERED_USER
                            // before navigating away.
                            authDataStore.updatePreference(
                                AuthPreferenceKeys.REMEMBERED_USER,
                                errorResult.phoneNumber
                            )
                            navigateToMobileNumberNotConnected()
                        }

                        is LoginError.SubscriberHasMultiAccount -> {
                            // The phone number carried by the error is saved under AuthPreferenceKeys.REMEMBERED_USER
                            // before navigating away.
                            authDataStore.updatePreference(
                                AuthPreferenceKeys.REMEMBERED_USER,
                                errorResult.phoneNumber
                            )
                            navigateToOtpWithMultipleAccounts()
                        }

                        is LoginError.InvalidCredentialsError -> {
                            mutableOtpState.update {
                                it.copy(
                                    isError = true,
                                    resError = InvalidCredentials
                                )
                            }
                        }

                        else -> {
                            mutableOtpState.update {
                                it.copy(
                                    isError = true,
                                    resError = ValidationError
                                )
                            }
                        }
                    }
                }
            }
            // Loading is cleared after every branch except Success, whose auth step clears it
            // when it finishes.
            if (resultResponse !is NetworkResult.Success<*>) {
                mutableOtpState.update { it.copy(isLoading = false) }
            }
        }
    }

    /**
     * Clears the typed code and then signals focusEvents in the same coroutine, so the code is
     * already empty when collectors react.
     */
    fun onFocusChanged() {
        viewModelScope.launch {
            mutableOtpState.update { it.copy(otpValue = "") }
            mutableFocusEvents.emit(Unit)
        }
    }

    /**
     * A value is accepted only when no request is running, it differs from the current code, it is
     * all digits and it is at most four long. For example, "12a" and "12345" are ignored, while ""
     * passes because it contains no non-digit character.
     */
    fun onOtpChanged(value: String) {
        if (!otpState.value.isLoading && otpState.value.otpValue != value &&
            TextUtils.isDigitsOnly(value) && value.length <= OTP_SLOT_COUNT
        ) {
            mutableOtpState.update { it.copy(otpValue = value, isError = false) }
            // Checks the state after the update: when "123" becomes "1234", submitOtp runs at once
            // with that value.
            if (otpState.value.otpValue.length == OTP_SLOT_COUNT) {
                submitOtp()
            }
        }
    }

    /**
     * Hides the resend button and counts secondsToDisappear down from 14, one per second, so the
     * button returns after about 14 seconds. The loop rereads the state on each pass, so any other
     * change to the counter changes the wait.
     */
    fun startTimer() {
        viewModelScope.launch {
            mutableOtpState.update {
                it.copy(
                    isBtnVisible = false,
                    secondsToDisappear = RESEND_TIME
                )
            }
            while (otpState.value.secondsToDisappear > 0) {
                delay(1.toDuration(DurationUnit.SECONDS))
                mutableOtpState.update { state -> state.copy(secondsToDisappear = state.secondsToDisappear - 1) }
            }
            mutableOtpState.update { state -> state.copy(isBtnVisible = true) }
        }
    }

    fun submitOtp() {
        when (val result =
            validateOtpValue(mutableOtpState.value.otpValue)) {
            // login() runs only when validation returns FieldError. Any other result is
            // stored as resError and no request is made.
            FieldError ->
                login()

            else -> mutableOtpState.update { it.copy(isError = true, resError = result) }
        }
    }

    companion object {
        /**
         * Digits in a complete code; reaching this length triggers submitOtp.
         */
        private const val OTP_SLOT_COUNT = 4
        /**
         * Milliseconds the retried auth-success step waits before reporting success.
         */
        private const val DELAY_LOW_TIME = 2000L
        /**
         * Seconds the resend button stays hidden after a code is requested.
         */
        private const val RESEND_TIME = 14
    }
}
