/*
 * Draws the phone-number step of the TV login flow and connects it to MobileNumberViewModel.
 * EnterMobileNumberScreen collects the view model's UI state and event stream, owns both focus
 * requesters, and passes them with an event callback to EnterMobileNumberContent, which keeps no
 * state and draws only from what it is given. Text edits leave the field as AuthEvent.TextChanged
 * and the keyboard Done action as AuthEvent.Done, and the screen routes these to
 * onPhoneNumberChanged and validatePhoneNumber. Focus goes to the text field once on entry and
 * again each time the view model emits FocusChanged.
 */
package com.ixdezo.tv.ui.auth.login.fragment.mobile_number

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
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import auth.AuthErrorType
import com.ixdezo.tv.R
import com.ixdezo.tv.compose.BackButton
import com.ixdezo.tv.compose.SpacedCodeTransformation
import com.ixdezo.tv.compose.AuthErrorText
import com.ixdezo.tv.compose.AuthTextFieldTitle
import com.ixdezo.tv.compose.AuthTextField
import com.ixdezo.tv.compose.AuthTitle
import com.ixdezo.tv.ui.auth.login.utils.AuthEvent
import com.ixdezo.tv.ui.auth.login.utils.MobileNumberEvent
import compose.theme.Dimens
import compose.theme.SharedTextStyle
import theme.Spacing
import uistate.MobileNumberUiState

/**
 * The layout root sets testTagsAsResourceId, so both tags are exposed as resource ids that UI
 * tests can use to find the field and the error text.
 */
private const val MOBILE_NUMBER_AUTH_TEXT_FIELD_TAG = "MobileNumberAuthTextField"
private const val AUTH_TEXT_FIELD_ERROR_TAG = "AuthTextFiledError"

@Composable
fun EnterMobileNumberScreen(
    onBackButtonCLick: () -> Unit,
    viewModel: MobileNumberViewModel,
) {
    // Collection pauses while the lifecycle is below STARTED, and the delegate triggers a
    // recomposition on each new state.
    val mobileNumberUiState by viewModel.uiStateFlow.collectAsStateWithLifecycle()

    // Remembered so the instance that later calls requestFocus is the same one attached to the
    // field's focusRequester modifier across recompositions.
    val textFieldFocusRequester = remember { FocusRequester() }
    val buttonBackFocusRequester = remember { FocusRequester() }

    LaunchedEffect(Unit) {
        // With a Unit key this collector starts once per composition and is cancelled when the
        // screen leaves. Every event other than FocusChanged is ignored.
        viewModel.eventFlow.collect { if (it == MobileNumberEvent.FocusChanged) textFieldFocusRequester.requestFocus() }
    }

    LaunchedEffect(Unit) {
        // Runs after the first composition, when the requester is already attached to the text
        // field, so the field gets focus on entry.
        textFieldFocusRequester.requestFocus()
    }

    EnterMobileNumberContent(
        mobileNumberUiState,
        onBackButtonCLick,
        textFieldFocusRequester,
        buttonBackFocusRequester,
    ) { event ->
        when (event) {
            is AuthEvent.TextChanged -> viewModel.onPhoneNumberChanged(event.text)
            is AuthEvent.Done -> viewModel.validatePhoneNumber()
            else -> Unit
        }
    }
}

@OptIn(ExperimentalComposeUiApi::class)
@Suppress("LongMethod")
@Composable
fun EnterMobileNumberContent(
    state: MobileNumberUiState,
    onBackClick: () -> Unit,
    mobileTextFieldRequester: FocusRequester,
    backBtnRequester: FocusRequester,
    onViewModelEvent: (AuthEvent) -> Unit,
) {
    ConstraintLayout(
        modifier = Modifier
            .semantics { testTagsAsResourceId = true }
            .fillMaxSize()
            .background(colorResource(R.color.auth_screen_background))
    ) {
        // errorTextRef is only bound when the error text is composed.
        val (buttonBackRef, titleTextRef, textFieldRef, errorTextRef) = createRefs()

        BackButton(
            modifier = Modifier
                .constrainAs(buttonBackRef) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                }
                .padding(start = Dimens.screenHorizontalPadding, top = Spacing.large)
                .focusRequester(backBtnRequester)
                .focusProperties {
                    // Up and left point back at the button itself, so those D-pad presses keep
                    // focus there, while down and right jump to the phone field.
                    up = backBtnRequester
                    left = backBtnRequester
                    down = mobileTextFieldRequester
                    right = mobileTextFieldRequester
                },
            onBtnClick = onBackClick,
        )

        AuthTitle(
            modifier = Modifier
                .constrainAs(titleTextRef) {
                    centerHorizontallyTo(parent)
                    top.linkTo(parent.top)
                }
                .padding(top = Spacing.large),
            title = stringResource(R.string.auth_title),
            subtitle = stringResource(R.string.auth_enter_phone_subtitle),
        )

        // Field errors are shown only through the field's isError styling, and every other error
        // type gets a separate message under the title.
        if (state.isError && state.errorType != AuthErrorType.FieldError) {
            AuthErrorText(
                modifier = Modifier
                    .constrainAs(errorTextRef) {
                        top.linkTo(titleTextRef.bottom)
                        centerHorizontallyTo(titleTextRef)
                    }
                    .padding(top = Spacing.medium)
                    .testTag(AUTH_TEXT_FIELD_ERROR_TAG),
                text = stringResource(id = state.errorType.message)
            )
        }

        Column(
            modifier = Modifier
                .width(Dimens.authFieldWidth)
                .constrainAs(textFieldRef) {
                    // Both this column and the error text anchor to the title's bottom, so showing
                    // the error does not move the field. The fixed 54dp offset places the field
                    // below the message.
                    top.linkTo(titleTextRef.bottom)
                    centerHorizontallyTo(titleTextRef)
                }
                .padding(top = 54.dp)
        ) {
            AuthTextFieldTitle(
                Modifier.padding(bottom = Spacing.medium),
                stringResource(R.string.auth_phone_number),
            )

            AuthTextField(
                modifier = Modifier
                    .focusRequester(mobileTextFieldRequester)
                    .focusProperties {
                        // Up and left return to the back button, while down and right point at the
                        // field itself, so focus cannot leave in those directions.
                        up = backBtnRequester
                        left = backBtnRequester
                        down = mobileTextFieldRequester
                        right = mobileTextFieldRequester
                    }
                    .testTag(MOBILE_NUMBER_AUTH_TEXT_FIELD_TAG),
                value = state.phoneNumber,
                onValueChange = { if (it != state.phoneNumber) onViewModelEvent(AuthEvent.TextChanged(it)) },
                visualTransformation = VisualTransformation { SpacedCodeTransformation(it) },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone, imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions { onViewModelEvent(AuthEvent.Done) },
                textStyle = SharedTextStyle.caption.copy(color = Color.White),
                isError = state.isError,
                enabled = !state.isLoading,
                isLoading = state.isLoading,
            )
        }
    }

}
