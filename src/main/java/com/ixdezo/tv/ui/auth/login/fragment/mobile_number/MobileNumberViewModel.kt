/*
 * Drives mobile-number entry: restores a saved login value into the UI state, filters each
 * keystroke, validates once ten digits are present, and requests an SMS one-time password. UI
 * state flows through a StateFlow; one-off signals (OtpRequested, FocusChanged) go out on a
 * SharedFlow. A successful request persists the phone number and then navigates to the OTP step.
 */
package com.ixdezo.tv.ui.auth.login.fragment.mobile_number

import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brimetec.data.network.wildfire.utils.network.NetworkResult
import com.ixdezo.android.domain.model.login.OtpChannelType
import com.ixdezo.tv.navigation.auth.AuthNavigationHolder
import com.ixdezo.tv.ui.auth.login.utils.MobileNumberEvent
import com.ixdezo.tv.ui.auth.login.utils.data_store.AuthDataStore
import com.ixdezo.tv.ui.auth.login.utils.data_store.AuthPreferenceKeys
import com.ixdezo.tv.ui.auth.login.utils.validateMobileNumber
import com.ixdezo.tv.ui.auth.login.utils.isRejectedPhoneInput
import com.ixdezo.tv.usecase.AuthUseCase
import com.ixdezo.tv.util.extension.toErrorState
import dagger.hilt.android.lifecycle.HiltViewModel
import auth.AuthErrorType
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import login.state.LoginState
import uistate.MobileNumberUiState

@HiltViewModel
class MobileNumberViewModel @Inject constructor(
    private val authDataStore: AuthDataStore,
    private val authNavigationHolder: AuthNavigationHolder,
    private val authInteractor: AuthUseCase
) : ViewModel() {

    private val _uiStateFlow = MutableStateFlow(MobileNumberUiState())
    val uiStateFlow: StateFlow<MobileNumberUiState> = _uiStateFlow.asStateFlow()

    private val _eventFlow = MutableSharedFlow<MobileNumberEvent>()
    val eventFlow: SharedFlow<MobileNumberEvent> = _eventFlow.asSharedFlow()

    /**
     * Prefills the phone number from the stored login state when the view model is created.
     */
    init {
        viewModelScope.launch {
            _uiStateFlow.update { stateValue ->
                val loginData = authDataStore.readLoginState() as String
                stateValue.copy(
                    phoneNumber = loginData
                )
            }
        }
    }

    /**
     * Both steps run in one coroutine, so the phone number is saved before navigation is
     * requested.
     */
    private fun navigateToOtp() {
        viewModelScope.launch {
            authDataStore.updatePreference(
                AuthPreferenceKeys.PHONE,
                _uiStateFlow.value.phoneNumber
            )
            authNavigationHolder.navigateToDestination(
                LoginState.Otp2
            )
        }
    }

    /**
     * Sets isLoading for the request's duration, which makes onPhoneNumberChanged ignore input
     * until the request finishes.
     */
    private fun requestOneTimePassword(phoneNumber: String) {
        viewModelScope.launch {
            _uiStateFlow.update { stateValue ->
                stateValue.copy(isLoading = true)
            }
            val response = authInteractor.requestOtp(phoneNumber, OtpChannelType.SMS)
            // Only a Success result proceeds; any other result is shown as a ValidationError.
            if (response is NetworkResult.Success<*>) {
                _eventFlow.emit(MobileNumberEvent.OtpRequested)
                navigateToOtp()
            } else {
                _uiStateFlow.update { stateValue ->
                    stateValue.copy(
                        isError = true,
                        errorType = AuthErrorType.ValidationError
                    )
                }
            }
            // Runs after both branches, so loading is cleared whether the request succeeded or
            // failed.
            _uiStateFlow.update { stateValue ->
                stateValue.copy(isLoading = false)
            }
        }
    }

    fun onFocusChanged() {
        viewModelScope.launch {
            _eventFlow.emit(MobileNumberEvent.FocusChanged)
        }
    }

    /**
     * Rejects input while loading, when it equals the current number, contains non-digits, fails
     * isRejectedPhoneInput or exceeds ten characters. Accepted input clears any error; typing the
     * tenth digit, e.g. "0501234567", triggers validation automatically.
     */
    fun onPhoneNumberChanged(value: String) {
        if (_uiStateFlow.value.isLoading) return
        if (_uiStateFlow.value.phoneNumber == value ||
            !TextUtils.isDigitsOnly(value) ||
            value.isRejectedPhoneInput() ||
            value.length > 10
        ) return

        _uiStateFlow.update { stateValue ->
            stateValue.copy(
                phoneNumber = value,
                isError = false
            )
        }

        if (_uiStateFlow.value.phoneNumber.length == 10) {
            validatePhoneNumber()
        }
    }

    /**
     * Can also be called directly, not only from onPhoneNumberChanged.
     */
    fun validatePhoneNumber() {
        val validationType = _uiStateFlow.value.phoneNumber.validateMobileNumber().toErrorState()
        // FieldError is the value that lets the request go ahead; any other mapped result is
        // stored as the error type with isError set.
        if (validationType == AuthErrorType.FieldError) {
            // Prefixes "38" to the entered digits, so "0501234567" is sent as "380501234567".
            requestOneTimePassword("38${_uiStateFlow.value.phoneNumber}")
        } else {
            _uiStateFlow.update { stateValue ->
                stateValue.copy(
                    isError = true,
                    errorType = validationType
                )
            }
        }
    }
}
