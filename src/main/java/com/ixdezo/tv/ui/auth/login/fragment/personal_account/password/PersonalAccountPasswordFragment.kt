/*
 * Hosts the personal account password step as a Compose view. The screen reads the view model's
 * state with the lifecycle. It puts focus on the password field when it first appears and again on
 * each focus event. Every typed change, the keyboard action and the restore link go back to the
 * view model. A server error opens a dialog: its retry goes to the view model, and its back goes
 * to the activity's back dispatcher.
 */
package com.ixdezo.tv.ui.auth.login.fragment.personal_account.password

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ixdezo.tv.R
import com.ixdezo.tv.compose.AuthErrorText
import com.ixdezo.tv.compose.AuthTextField
import com.ixdezo.tv.compose.AuthTextFieldTitle
import com.ixdezo.tv.compose.AuthTitle
import com.ixdezo.tv.compose.BackButton
import com.ixdezo.tv.compose.FlatButton
import com.ixdezo.tv.compose.ShowServerErrorDialogWithRetry
import com.ixdezo.tv.ui.auth.login.fragment.personal_account.BasePersonalAccountFragment
import auth.AuthErrorType
import compose.theme.AppSizes
import compose.theme.Dimens
import ui.compose.ComposeContainer

/**
 * The password step of the personal account sign-in: the account kept by the step before, the
 * password field (Done signs in), the way to password restore, and the server error's retry.
 */
class PersonalAccountPasswordFragment : BasePersonalAccountFragment() {
    /**
     * Comes from AuthStepFragment's default factory, through BasePersonalAccountFragment.
     */
    private val viewModel: PersonalAccountPasswordViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                ComposeContainer {
                    PersonalAccountPasswordScreen(viewModel) { requireActivity().onBackPressedDispatcher.onBackPressed() }
                }
            }
        }

    companion object {
        fun newInstance() = PersonalAccountPasswordFragment()
    }
}

@Composable
private fun PersonalAccountPasswordScreen(viewModel: PersonalAccountPasswordViewModel, onBackClick: () -> Unit) {
    // Collected only while the lifecycle is at least STARTED; each new state recomposes the
    // screen.
    val state by viewModel.uiStateFlow.collectAsStateWithLifecycle()
    val fieldRequester = remember { FocusRequester() }
    // The Unit key runs this once, when the screen enters composition, not on every recomposition.
    // By then the field's focusRequester modifier is attached.
    LaunchedEffect(Unit) { fieldRequester.requestFocus() }
    // Lives as long as the screen stays composed; each value on the flow refocuses the password
    // field.
    LaunchedEffect(Unit) { viewModel.focusEventFlow.collect { fieldRequester.requestFocus() } }
    // The dialog shows only when a server error is set and isError is true. Its retry calls
    // disposeOnStop, and its back is the same back as the screen's button.
    state.serverError?.let { if (state.isError) ShowServerErrorDialogWithRetry(retry = viewModel::disposeOnStop, onBackClick = onBackClick) }
    Column(
        modifier = Modifier.fillMaxSize().background(colorResource(id = R.color.fill_color)),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        BackButton(modifier = Modifier.padding(start = AppSizes.horizontalPadding, top = Dimens.dp36), onBtnClick = onBackClick)
        AuthTitle(title = stringResource(R.string.login_personal_account_label), subtitle = state.accountName)
        // FieldError shows only through the field's isError; any other error type also shows its
        // message text here.
        if (state.isError && state.resError != AuthErrorType.FieldError) {
            AuthErrorText(modifier = Modifier.padding(top = Dimens.dp20), text = stringResource(state.resError.message))
        }
        Column(modifier = Modifier.width(AppSizes.textFieldWidth).padding(top = Dimens.dp36)) {
            AuthTextFieldTitle(modifier = Modifier.padding(bottom = Dimens.dp20), text = stringResource(R.string.enter_your_password))
            // The field shows state.password, and each change goes to updatePassword and comes
            // back through the state flow. The mask only changes what is drawn. onAny makes any
            // keyboard action, not only Done, call validate.
            AuthTextField(
                modifier = Modifier.focusRequester(fieldRequester),
                value = state.password,
                onValueChange = viewModel::updatePassword,
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onAny = { viewModel.validate() }),
                isError = state.isError,
                isLoading = state.isLoading,
            )
            FlatButton(
                modifier = Modifier.padding(top = Dimens.dp20),
                text = stringResource(R.string.password_fragment_forgot_password_action),
                onBtnClick = viewModel::navigateToPasswordRecovery,
            )
        }
    }
}
