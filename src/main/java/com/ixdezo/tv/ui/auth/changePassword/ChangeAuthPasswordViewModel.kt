package com.ixdezo.tv.ui.auth.changePassword

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.password.ChangeAuthPasswordState
import app.password.PasswordChangeResult
import com.ixdezo.tv.base.ActionResult
import app.password.ChangePasswordErrorMapper
import com.ixdezo.android.domain.exception.ChangePasswordError
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import password.change.PasswordChangeUseCase
import retrofit2.HttpException

/**
 * Changes the account password: the old one, the new one typed twice. The fields are checked
 * here (filled, long enough, the two new ones equal, the new one not the old); the server then
 * takes or refuses the old password. The end of a request is told through resultState.
 */
class ChangeAuthPasswordViewModel(private val passwordChangeUseCase: PasswordChangeUseCase) : ViewModel() {

    private val mutableState = MutableStateFlow(ChangeAuthPasswordState())
    val state: StateFlow<ChangeAuthPasswordState> = mutableState.asStateFlow()

    private val mutableResult = MutableSharedFlow<ActionResult>(extraBufferCapacity = 1)
    val resultState: SharedFlow<ActionResult> = mutableResult.asSharedFlow()

    private val disposables = CompositeDisposable()

    fun onOldPasswordChanged(value: String) =
        mutableState.update { it.copy(oldPassword = value, hasOldPasswordError = false, resError = PasswordChangeResult.None) }

    fun onNewPasswordChanged(value: String) =
        mutableState.update { it.copy(newPassword = value, hasNewPasswordError = false, resError = PasswordChangeResult.None) }

    fun onRepeatedPasswordChanged(value: String) =
        mutableState.update { it.copy(repeatedPassword = value, hasRepeatedPasswordError = false, resError = PasswordChangeResult.None) }

    /** Checks the fields; when they pass, asks the server to change the password. */
    fun confirm() {
        val current = mutableState.value
        val error = validate(current)
        if (error != null) {
            mutableState.value = error
            return
        }
        request(current.oldPassword, current.newPassword)
    }

    /** The error dialog's retry: the last request again. */
    fun retry() = confirm()

    private fun validate(s: ChangeAuthPasswordState): ChangeAuthPasswordState? = when {
        s.oldPassword.isEmpty() || s.newPassword.isEmpty() || s.repeatedPassword.isEmpty() -> s.copy(
            hasOldPasswordError = s.oldPassword.isEmpty(),
            hasNewPasswordError = s.newPassword.isEmpty(),
            hasRepeatedPasswordError = s.repeatedPassword.isEmpty(),
            resError = PasswordChangeResult.PasswordIsEmptyError,
        )
        s.newPassword.length < MIN_LENGTH ->
            s.copy(hasNewPasswordError = true, resError = PasswordChangeResult.PasswordSizeError)
        s.newPassword != s.repeatedPassword ->
            s.copy(hasRepeatedPasswordError = true, resError = PasswordChangeResult.NewPasswordsMatchError)
        s.newPassword == s.oldPassword ->
            s.copy(hasNewPasswordError = true, resError = PasswordChangeResult.PasswordIsSameError)
        else -> null
    }

    private fun request(oldPassword: String, newPassword: String) {
        passwordChangeUseCase.changePassword(oldPassword, newPassword)
            // The server refuses a wrong old password with its bad-credentials code (ErrorInterceptor puts the body's code on
            // the response): that is the password not changed.
            .onErrorResumeNext { failure: Throwable ->
                if ((failure as? HttpException)?.let(ChangePasswordErrorMapper()::mapSingle) is ChangePasswordError.AuthPasswordBadCredentials) Single.just(false)
                else Single.error(failure)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { mutableState.update { it.copy(isLoading = true, needCloseKeyboard = true) } }
            .doFinally { mutableState.update { it.copy(isLoading = false) } }
            .subscribe({ changed ->
                if (changed) {
                    emit(ActionResult.Success)
                } else {
                    mutableState.update { it.copy(hasOldPasswordError = true, resError = PasswordChangeResult.OldPasswordWrongError) }
                }
            }, { emit(ActionResult.Failed(it)) })
            .addTo(disposables)
    }

    private fun emit(result: ActionResult) {
        viewModelScope.launch { mutableResult.emit(result) }
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    private companion object {
        /** The shortest new password the account takes. */
        const val MIN_LENGTH = 6
    }
}
