/*
 * Draws the change-password form from the view model's state: three masked single-line fields, an
 * error line and two buttons. Each field writes back through its view-model handler, which also
 * clears that field's error flag and the shared error. The two buttons only call the lambdas
 * passed in, so confirming and leaving are up to the caller.
 */
package com.ixdezo.tv.ui.auth.changePassword

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import app.password.PasswordChangeResult
import com.ixdezo.tv.R
import com.ixdezo.tv.compose.AuthErrorText
import com.ixdezo.tv.compose.AuthTextField
import com.ixdezo.tv.compose.AuthTextFieldTitle
import com.ixdezo.tv.compose.FlatButton

/** The change-password form: old password, the new one twice, confirm, and the way to restore it. */
@Composable
fun ChangeAuthPasswordScreen(
    onConfirm: () -> Unit,
    onNavigateHome: () -> Unit,
    viewModel: ChangeAuthPasswordViewModel,
) {
    // Collecting the StateFlow redraws the form on each state change, such as a typed letter or
    // the loading flag turning on.
    val state by viewModel.state.collectAsState()
    Column(modifier = Modifier.fillMaxWidth()) {
        // All three fields take isLoading from the same state, so a running request shows on each
        // of them.
        PasswordField(R.string.change_password_old, state.oldPassword, state.hasOldPasswordError, state.isLoading, viewModel::onOldPasswordChanged)
        PasswordField(R.string.change_password_new, state.newPassword, state.hasNewPasswordError, state.isLoading, viewModel::onNewPasswordChanged)
        PasswordField(R.string.change_password_repeat, state.repeatedPassword, state.hasRepeatedPasswordError, state.isLoading, viewModel::onRepeatedPasswordChanged)
        // The error line is drawn only while resError is not None, using the text of that result's
        // message resource.
        if (state.resError != PasswordChangeResult.None) {
            AuthErrorText(modifier = Modifier.fillMaxWidth(), text = stringResource(state.resError.messageResId))
        }
        FlatButton(text = stringResource(R.string.common_continue), onBtnClick = onConfirm)
        FlatButton(text = stringResource(R.string.change_password_forgot), onBtnClick = onNavigateHome)
    }
}

/**
 * The title sits above its field, both full width; the title is a string resource id.
 */
@Composable
private fun PasswordField(title: Int, value: String, isError: Boolean, isLoading: Boolean, onValueChange: (String) -> Unit) {
    AuthTextFieldTitle(modifier = Modifier.fillMaxWidth(), text = stringResource(title))
    AuthTextField(
        modifier = Modifier.fillMaxWidth(),
        value = value,
        onValueChange = onValueChange,
        visualTransformation = PasswordVisualTransformation(),
        singleLine = true,
        isError = isError,
        isLoading = isLoading,
    )
}
