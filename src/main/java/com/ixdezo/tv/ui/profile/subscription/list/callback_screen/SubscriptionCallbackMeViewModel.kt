/*
 * Holds the mobile number typed on a callback screen and, once the screen is closed with a valid
 * number, asks the server to call that number back. onCallbackResult filters each input into the
 * state flow. onCallbackClosed validates the stored number and either shows the error or starts
 * callMeBack. The isLoading flag, shared by all three methods, blocks new input and repeat
 * requests while a request runs; success is reported once through events and failure through
 * resError in state.
 */
package com.ixdezo.tv.ui.profile.subscription.list.callback_screen

import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import subscription.callback.state.CallbackResult
import subscription.callback.state.ResourceError
import subscription.callback.state.SubscriptionCallbackMobileNumberFieldState as SubscriptionMobileNumberFieldState
import com.brimetec.data.network.wildfire.utils.network.NetworkResult
import com.ixdezo.tv.base.fragment.callback_fragment.CallbackScreenHost
import com.ixdezo.tv.ui.auth.login.utils.isRejectedPhoneInput
import com.ixdezo.tv.ui.auth.login.utils.validateMobileNumber
import com.ixdezo.tv.ui.main.home.menu.MenuNavigationController
import com.ixdezo.tv.usecase.AuthUseCase
import com.ixdezo.tv.usecase.ContentAreasSyncUseCase
import com.ixdezo.tv.util.UserTypeHolder
import com.ixdezo.tv.util.UserTypeProvider
import com.ixdezo.tv.util.extension.toErrorIndicator
import errors.DefaultResError
import com.brimetec.domain.auth.AuthInMemoryStorage
import viewmodel.CallbackScreenViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SubscriptionCallbackMeViewModel(
    private val authInteractor: AuthUseCase,
    userTypeProvider: UserTypeProvider,
    authInMemoryStorage: AuthInMemoryStorage,
    userTypeResourcesProvider: UserTypeHolder,
    menuInteractor: ContentAreasSyncUseCase,
    menuNavigationController: MenuNavigationController,
) : CallbackScreenViewModel(
    userTypeProvider, authInMemoryStorage, userTypeResourcesProvider, menuInteractor,
    menuNavigationController
), CallbackScreenHost {

    private val mutableState = MutableStateFlow(SubscriptionMobileNumberFieldState())
    val state: StateFlow<SubscriptionMobileNumberFieldState> = mutableState.asStateFlow()

    /**
     * Has no replay or buffer, so a success emitted while nothing collects events is dropped
     * rather than kept for a later collector.
     */
    private val mutableEvents = MutableSharedFlow<CallbackResult>()
    override val events: SharedFlow<CallbackResult> = mutableEvents.asSharedFlow()

    /**
     * Callers must already have validated the number; the loading flag is set before the coroutine
     * starts so that input and close calls made meanwhile are ignored.
     */
    private fun callMeBack() {
        mutableState.update { it.copy(isLoading = true) }
        viewModelScope.launch(Dispatchers.IO) {
            // The stored digits are sent with the fixed digits 38 placed in front; any result
            // other than Success is shown as a server error, with no retry.
            when (authInteractor.requestCallback("38${state.value.mobileNumber}")) {
                is NetworkResult.Success<*> -> mutableEvents.emit(CallbackResult.ResultSuccess)
                else -> mutableState.update { it.copy(resError = ResourceError.ServerResult) }
            }
            // Runs after both branches, so loading is cleared on success and on failure alike.
            mutableState.update { it.copy(isLoading = false) }
        }
    }

    /**
     * Input that fails any check is dropped and the last accepted value stays. isDigitsOnly also
     * accepts an empty string, so clearing the field passes this check; the 10-digit limit is
     * checked here, not in the validator.
     */
    override fun onCallbackResult(value: String) {
        if (!state.value.isLoading && TextUtils.isDigitsOnly(value) &&
            !value.isRejectedPhoneInput() && value.length <= 10
        ) {
            // Any error shown earlier is cleared on each accepted edit by resetting resError to
            // DefaultResError.
            mutableState.update { it.copy(mobileNumber = value, resError = DefaultResError()) }
        }
    }

    override fun onCallbackClosed() {
        if (state.value.isLoading) return
        // A DefaultResError result means the number passed validation; every other indicator is
        // stored so the screen can show it.
        when (val validate = state.value.mobileNumber.validateMobileNumber().toErrorIndicator()) {
            is DefaultResError -> {
                callMeBack()
                return
            }

            else -> mutableState.update { it.copy(resError = validate) }
        }
    }
}
