package com.ixdezo.tv.ui.auth.login.fragment.personal_account

import account.PersonalAccountState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import auth.AuthErrorType
import com.ixdezo.tv.navigation.auth.AuthNavigationHolder
import com.ixdezo.tv.ui.auth.login.utils.AuthEvent
import com.ixdezo.tv.ui.auth.login.utils.data_store.AuthDataStore
import com.ixdezo.tv.ui.auth.login.utils.data_store.AuthPreferenceKeys
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import login.state.LoginState

/**
 * The personal account step of the sign-in: the account typed (digits only), kept in the sign-in
 * store for the password step, which comes next. An empty account is an error of the field.
 */
class PersonalAccountViewModel(
    private val authDataStore: AuthDataStore,
    private val authNavigationHolder: AuthNavigationHolder,
) : ViewModel() {
    private val state = MutableStateFlow(PersonalAccountState())
    val viewState: StateFlow<PersonalAccountState> = state.asStateFlow()

    private val events = MutableSharedFlow<AuthEvent>()
    val authEvent: SharedFlow<AuthEvent> = events.asSharedFlow()

    fun onTextChanged(text: String) {
        state.update { it.copy(account = text.filter(Char::isDigit), isError = false) }
    }

    fun onDone() {
        val account = state.value.account
        if (account.isEmpty()) {
            state.update { it.copy(isError = true, resError = AuthErrorType.EmptyField) }
            return
        }
        viewModelScope.launch {
            authDataStore.updatePreference(AuthPreferenceKeys.ACCOUNT, account)
            events.emit(AuthEvent.HideKeyboard)
            authNavigationHolder.navigateToDestination(LoginState.PersonalAccountPassword)
        }
    }

    /** The screen came back: the field takes the focus again. */
    fun refresh() {
        viewModelScope.launch { events.emit(AuthEvent.FocusField) }
    }
}
