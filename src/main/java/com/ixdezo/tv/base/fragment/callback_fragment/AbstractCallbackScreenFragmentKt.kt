/*
 * Renders a full-screen TV form for requesting a callback, with a back button, a title built from
 * the state's phone value, an optional error line, a phone input and a call button. The composable
 * keeps no data of its own: it reads the number and the error from CallbackScreenConfig. Edits and
 * keyboard submits go out as CallbackScreenEvent values through onViewModelChanged, while the two
 * buttons call onBackClick and onCallMeBackClick directly. D-pad focus moves between the three
 * controls through explicit requesters, and the phone field takes focus when the screen enters
 * composition.
 */
package com.ixdezo.tv.base.fragment.callback_fragment

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.constraintlayout.compose.ConstraintLayout
import com.ixdezo.tv.R
import com.ixdezo.tv.compose.BackButton
import com.ixdezo.tv.compose.AuthErrorText as authErrorText
import com.ixdezo.tv.compose.AuthTextField as authTextField
import com.ixdezo.tv.compose.AuthTextFieldTitle as authTextFieldTitle
import com.ixdezo.tv.compose.AuthTitle as authTitle
import com.ixdezo.tv.compose.FlatButton as flatButton
import com.ixdezo.tv.compose.SpacedCodeTransformation as spacedCodeTransformation
import com.ixdezo.tv.ui.auth.login.utils.toPhoneFormat
import errors.DefaultResError
import compose.theme.Dimens as AuthDimens
import compose.theme.Dimens

@Composable
fun CallbackScreen(
    state: CallbackScreenConfig,
    title: Int,
    subtitle: Int,
    onCallMeBackClick: () -> Unit,
    onBackClick: () -> Unit,
    onViewModelChanged: (CallbackScreenEvent) -> Unit
) {
    // Requesters are remembered so the same instances survive recomposition, because the
    // focusProperties links below point at these exact objects.
    val backBtnRequester = remember { FocusRequester() }
    val mobileTextFieldRequester = remember { FocusRequester() }
    val callMeBtnRequester = remember { FocusRequester() }
    val promoCodeBtnRequester = remember { FocusRequester() }

    // Keyed on Unit, so this runs once per entry into composition and not on every keystroke or
    // recomposition.
    LaunchedEffect(Unit) {
        mobileTextFieldRequester.requestFocus()
    }

    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(color = colorResource(R.color.background_dark))
    ) {
        // The error ref is created even when the error text is not composed.
        val (backBtn, titleRef, form, error) = createRefs()
        // D-pad navigation: back button -> phone field -> call-me button
        BackButton(
            onBtnClick = onBackClick,
            modifier = Modifier
                .constrainAs(backBtn) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                }
                .padding(start = AuthDimens.startPadding, top = Dimens.topPadding)
                .focusRequester(backBtnRequester)
                .focusProperties {
                    // Up and left point back at the button itself, so those presses keep focus
                    // here, and right and down both lead to the phone field.
                    up = backBtnRequester
                    left = backBtnRequester
                    right = mobileTextFieldRequester
                    down = mobileTextFieldRequester
                }
        )
        // The title resource takes the state's phone value, after toPhoneFormat, as its format
        // argument, so the title follows what the user types.
        authTitle(
            title = stringResource(title, state.getScreenTitle().toPhoneFormat()),
            subtitle = stringResource(subtitle),
            modifier = Modifier
                .constrainAs(titleRef) {
                    centerHorizontallyTo(parent)
                    top.linkTo(parent.top)
                }
                .padding(top = Dimens.topPadding)
                .testTag("AccountNotConnected")
        )
        // The error text is added only for non-default errors; the same check drives the field's
        // isError below. A null message resource shows an empty string.
        if (state.getToolbarConfig() !is DefaultResError) {
            authErrorText(
                text = state.getToolbarConfig().getMessageRes()?.let { stringResource(it) } ?: "",
                modifier = Modifier
                    .constrainAs(error) {
                        // The error text and the form both link to the title's bottom, so their
                        // vertical positions differ only by their top padding values.
                        top.linkTo(titleRef.bottom)
                        centerHorizontallyTo(titleRef)
                    }
                    .padding(top = Dimens.dp40)
                    .testTag("AuthTextFiledError")
            )
        }
        Column(
            modifier = Modifier
                .width(AuthDimens.contentWidth)
                .constrainAs(form) {
                    top.linkTo(titleRef.bottom)
                    centerHorizontallyTo(titleRef)
                }
                .padding(top = AuthDimens.contentTopPadding)
        ) {
            authTextFieldTitle(
                text = stringResource(R.string.account_settings_callback_edt_hint),
                modifier = Modifier.padding(bottom = Dimens.dp40)
            )
            authTextField(
                modifier = Modifier
                    .focusRequester(mobileTextFieldRequester)
                    .focusProperties {
                        // Up and left go to the back button, right keeps focus on the field, and
                        // down moves to the call button.
                        up = backBtnRequester
                        left = backBtnRequester
                        right = mobileTextFieldRequester
                        down = callMeBtnRequester
                    },
                value = state.getScreenTitle(),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Phone,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(onAny = {
                    onViewModelChanged(CallbackScreenEvent.Submit)
                }),
                isError = state.getToolbarConfig() !is DefaultResError,
                visualTransformation = VisualTransformation { spacedCodeTransformation(it) },
                isLoading = false,
                onValueChange = { onViewModelChanged(CallbackScreenEvent.TextChanged(it)) },
            )
            // A click here calls onCallMeBackClick rather than emitting Submit, so the keyboard
            // path and the button path reach the caller through different callbacks.
            flatButton(
                text = stringResource(R.string.account_settings_callback_call_button),
                onBtnClick = onCallMeBackClick,
                modifier = Modifier
                    .focusRequester(callMeBtnRequester)
                    .focusProperties {
                        // Up returns to the phone field and left jumps to the back button, while
                        // right and down keep focus on this last control.
                        up = mobileTextFieldRequester
                        left = backBtnRequester
                        right = callMeBtnRequester
                        down = callMeBtnRequester
                    }
                    .padding(top = Dimens.buttonTopPadding)
                    .testTag("RequestCallback")
            )
        }
    }
}
