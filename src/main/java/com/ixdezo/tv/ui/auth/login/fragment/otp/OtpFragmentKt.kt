/*
 * Renders the one-time-code login screen and turns user input into calls on OtpViewModel.
 * OtpScreen collects the view model's state, hides the keyboard on request, starts the resend
 * timer and moves focus to the code field both on entry and whenever focusEvents emits. OtpContent
 * is stateless: it draws the state and reports input only as OtpEvent values, which handleEvent
 * dispatches to the view model. Three FocusRequester instances are shared by the small
 * function-type classes at the end, which set the D-pad links between the back button, the code
 * field and the new-code button.
 */
package com.ixdezo.tv.ui.auth.login.fragment.otp

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ixdezo.tv.R
import com.ixdezo.tv.compose.AuthErrorText
import com.ixdezo.tv.compose.AuthTextField
import com.ixdezo.tv.compose.AuthTextFieldTitle
import com.ixdezo.tv.compose.AuthTitle
import com.ixdezo.tv.compose.BackButton
import com.ixdezo.tv.compose.FlatButton
import com.ixdezo.tv.compose.ShowServerErrorDialogWithRetry
import com.ixdezo.tv.ui.auth.login.utils.OtpEvent
import com.ixdezo.tv.ui.auth.login.utils.formatPhoneNumberForOTP
import com.ixdezo.tv.ui.auth.login.utils.formatTimeForOTP
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import compose.theme.Dimens
import compose.theme.AppSizes
import auth.otp.OtpState

@Composable
internal fun OtpScreen(onBackClick: () -> Unit, viewModel: OtpViewModel) {
    // State is collected only while the lifecycle is at least STARTED, and each new OtpState
    // recomposes the screen.
    val otpState by viewModel.otpState.collectAsStateWithLifecycle()

    // Remembered so the same requesters outlive recompositions; the focus-property classes below
    // link to these exact instances.
    val backBtnRequester = remember { FocusRequester() }
    val otpTextFieldRequester = remember { FocusRequester() }
    val newCodeBtnRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    val localCoroutineScope = rememberCoroutineScope()

    // This runs during composition, so the flag is reset before hiding to keep later
    // recompositions from hiding the keyboard again; a null controller just skips the hide.
    if (otpState.needCloseKeyboard) {
        viewModel.resetNeedCloseKeyboard()
        keyboardController?.hide()
    }

    LaunchedEffect(Unit) {
        // Give the screen a moment before moving focus to the code field
        delay(300L)
        otpTextFieldRequester.requestFocus()
    }

    // startTimer runs in the remembered composition scope rather than the effect's own scope; both
    // are cancelled when OtpScreen leaves composition.
    LaunchedEffect(Unit) {
        localCoroutineScope.launch {
            viewModel.startTimer()
        }
    }

    // collect suspends for as long as the screen is composed, and every emission, whatever its
    // value, refocuses the code field.
    LaunchedEffect(Unit) {
        viewModel.focusEvents.collect {
            otpTextFieldRequester.requestFocus()
        }
    }

    OtpContent(
        onBackClick = onBackClick,
        state = otpState,
        backBtnRequester = backBtnRequester,
        otpTextFieldRequester = otpTextFieldRequester,
        newCodeBtnRequester = newCodeBtnRequester,
        onViewModelChange = { event -> handleEvent(viewModel, event) },
        retryAction = { retry(viewModel) }
    )
}

/**
 * Passed to the server-error dialog as its retry action, so the dialog's Retry calls disposeOnStop
 * on the view model.
 */
private fun retry(viewModel: OtpViewModel) {
    viewModel.disposeOnStop()
}

/**
 * Reads otpState.value at event time, not the snapshot the UI was composed with, so the isLoading
 * check sees the latest state.
 */
private fun handleEvent(viewModel: OtpViewModel, event: OtpEvent) {
    when (event) {
        is OtpEvent.CodeChanged -> viewModel.onOtpChanged(event.code)
        is OtpEvent.Submit -> {
            // A submit is dropped while a verification is in flight, so pressing Done repeatedly
            // cannot start a second submitOtp call.
            if (viewModel.otpState.value.isLoading) return
            viewModel.submitOtp()
        }

        is OtpEvent.RequestNewCode -> viewModel.resendOtp()
    }
}

@Composable
private fun OtpContent(
    onBackClick: () -> Unit,
    state: OtpState,
    backBtnRequester: FocusRequester,
    otpTextFieldRequester: FocusRequester,
    newCodeBtnRequester: FocusRequester,
    onViewModelChange: (OtpEvent) -> Unit,
    retryAction: () -> Unit
) {
    // isTraversalGroup makes accessibility services move through the screen's children as one
    // group.
    ConstraintLayout(
        modifier = Modifier
            .semantics { isTraversalGroup = true }
            .fillMaxSize()
            .background(color = colorResource(id = R.color.bg_color))
    ) {
        // The error reference is constrained only when inline error text is shown; otherwise it
        // stays unused.
        val (backBtn, title, container, error) = createRefs()

        BackButton(
            modifier = Modifier
                .constrainAs(backBtn, StartTopConstraint)
                .padding(start = AppSizes.horizontalPadding, top = Dimens.assetHolderPadding)
                .focusRequester(backBtnRequester)
                .focusProperties(
                    BackButtonFocusProperties(backBtnRequester, otpTextFieldRequester)
                ),
            onBtnClick = onBackClick
        )

        val mobileNumber = state.mobileNumber.formatPhoneNumberForOTP()
        AuthTitle(
            modifier = Modifier
                .constrainAs(title, CenterTopConstraint)
                .padding(top = Dimens.assetHolderPadding),
            title = stringResource(id = R.string.auth_code_screen_title),
            subtitle = mobileNumber
        )
        if (state.isError) {
            // Errors other than a server error appear as inline text under the title rather
            // than as a dialog.
            if (state.serverError == null) {
                // resError.message is a string resource id, resolved here for the current locale.
                val errorText = stringResource(id = state.resError.message)
                AuthErrorText(
                    modifier = Modifier
                        .constrainAs(error, ErrorTextConstraint(title))
                        .padding(top = Dimens.smallPadding)
                        .testTag("AuthTextFiledError"),
                    text = errorText,
                )
            } else {
                // A server error opens the retry dialog, whose Retry runs the pending retry.
                state.serverError?.let {
                    // The dialog gets both the retry action and onBackClick, so it can retry or
                    // leave the screen.
                    ShowServerErrorDialogWithRetry(retryAction, onBackClick)
                }
            }
        }

        // Both this Column and the error text link to the title's bottom; the 54.dp top padding is
        // the gap this Column keeps from the title.
        Column(
            modifier = Modifier
                .width(AppSizes.textFieldWidth)
                .constrainAs(container, NewCodeConstraint(title))
                .padding(top = 54.dp)
        ) {
            AuthTextFieldTitle(
                Modifier.padding(bottom = Dimens.smallPadding),
                stringResource(id = R.string.otp_auth_code_hint_title)
            )

            val verificationCodeModifier = Modifier
                .focusRequester(otpTextFieldRequester)
                .focusProperties(
                    FocusChainProperties(backBtnRequester, otpTextFieldRequester, newCodeBtnRequester)
                )
                .testTag("OtpAuthTextField")

            // With onAny, every IME action, not only Done, becomes a Submit event.
            AuthTextField(
                modifier = verificationCodeModifier,
                value = state.otpValue,
                onValueChange = OtpTextChangeListener(state, onViewModelChange),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(onAny = OtpImeActionHandler(onViewModelChange)),
                isError = state.isError,
                isLoading = state.isLoading
            )

            val newCodeBtnModifier = Modifier
                .padding(top = Dimens.keyboardMarginTop)
                .height(Dimens.assetHolderPadding)
                .focusRequester(newCodeBtnRequester)
                .focusProperties(
                    OtpFocusProperties(otpTextFieldRequester, backBtnRequester, newCodeBtnRequester)
                )

            // Example: secondsToDisappear of 0 or less gives an empty string, so the button label
            // gets no time; a positive value is formatted by formatTimeForOTP and inserted into
            // the label.
            val newCodeRequestText = state.secondsToDisappear
                .takeIf { it > 0 }?.formatTimeForOTP().orEmpty()

            // The button is enabled only while isBtnVisible is true, whatever the countdown shows.
            FlatButton(
                modifier = newCodeBtnModifier,
                text = stringResource(id = R.string.otp_auth_code_new_code_btn, newCodeRequestText),
                enabled = state.isBtnVisible,
                onBtnClick = ResendClickHandler(otpTextFieldRequester, onViewModelChange)
            )
        }
    }
}

/**
 * D-pad links for the code field: up and left reach the back button, right the new-code button,
 * and down names the field's own requester.
 */
private class FocusChainProperties(
    private val backBtnRequester: FocusRequester,
    private val otpTextFieldRequester: FocusRequester,
    private val newCodeBtnRequester: FocusRequester
) : (FocusProperties) -> Unit {
    override fun invoke(focusProperties: FocusProperties) {
        with(focusProperties) {
            up = backBtnRequester
            left = backBtnRequester
            down = otpTextFieldRequester
            right = newCodeBtnRequester
        }
    }
}

/**
 * Places the code-entry Column under the given reference, centered horizontally on it.
 */
private class NewCodeConstraint(
    private val textRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            top.linkTo(textRef.bottom)
            centerHorizontallyTo(textRef)
        }
    }
}

/**
 * Focus is requested on the code field before the RequestNewCode event is sent, so after a resend
 * the user is back in the field.
 */
private class ResendClickHandler(
    private val otpTextFieldRequester: FocusRequester,
    private val onViewModelChange: (OtpEvent) -> Unit
) : () -> Unit {
    override fun invoke() {
        otpTextFieldRequester.requestFocus()
        onViewModelChange(OtpEvent.RequestNewCode)
    }
}

/**
 * Centers the title horizontally at the top of the parent.
 */
private object CenterTopConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            centerHorizontallyTo(parent)
            top.linkTo(parent.top)
        }
    }
}

/**
 * Ignores the KeyboardActionScope entirely; any IME action is mapped to Submit, and repeated
 * submits during loading are dropped in handleEvent.
 */
private class OtpImeActionHandler(
    private val onViewModelChange: (OtpEvent) -> Unit
) : (KeyboardActionScope) -> Unit {
    override fun invoke(keyboardActions: KeyboardActionScope) {
        onViewModelChange(OtpEvent.Submit)
    }
}

/**
 * Built anew on each recomposition, so state is the snapshot the field was drawn with. Example:
 * with otpValue "1234", a reported "1234" sends nothing, while "12345" sends CodeChanged("12345").
 */
private class OtpTextChangeListener(
    private val state: OtpState,
    private val onViewModelChange: (OtpEvent) -> Unit
) : (String) -> Unit {
    override fun invoke(changedValue: String) {
        if (changedValue != state.otpValue) {
            onViewModelChange(OtpEvent.CodeChanged(changedValue))
        }
    }
}

/**
 * Places the inline error text under the title, centered on it; its links are the same as
 * NewCodeConstraint.
 */
private class ErrorTextConstraint(
    private val textRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            top.linkTo(textRef.bottom)
            centerHorizontallyTo(textRef)
        }
    }
}

/**
 * Pins the back button to the parent's top-start corner.
 */
private object StartTopConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            start.linkTo(parent.start)
            top.linkTo(parent.top)
        }
    }
}

/**
 * D-pad links for the new-code button: up reaches the code field, left the back button, and down
 * and right name the button itself.
 */
private class OtpFocusProperties(
    private val otpTextFieldRequester: FocusRequester,
    private val backBtnRequester: FocusRequester,
    private val newCodeBtnRequester: FocusRequester
) : (FocusProperties) -> Unit {
    override fun invoke(focusProperties: FocusProperties) {
        with(focusProperties) {
            up = otpTextFieldRequester
            left = backBtnRequester
            down = newCodeBtnRequester
            right = newCodeBtnRequester
        }
    }
}

/**
 * D-pad links for the back button: up and left name the button itself, while down and right both
 * lead to the code field.
 */
private class BackButtonFocusProperties(
    private val backBtnRequester: FocusRequester,
    private val otpTextFieldRequester: FocusRequester
) : (FocusProperties) -> Unit {
    override fun invoke(focusProperties: FocusProperties) {
        with(focusProperties) {
            up = backBtnRequester
            left = backBtnRequester
            down = otpTextFieldRequester
            right = otpTextFieldRequester
        }
    }
}
