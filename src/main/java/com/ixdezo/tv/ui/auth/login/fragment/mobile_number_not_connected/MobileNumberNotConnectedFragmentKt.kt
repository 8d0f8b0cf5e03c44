/*
 * Shows a screen saying that the entered mobile number is not connected to a personal account,
 * with an editable number field and two action buttons. The public entry point forwards to a
 * private screen function. That function collects the view model's UI state in a lifecycle-aware
 * way and turns AuthEvent values into view model calls. It then passes the state and callbacks to
 * a stateless content function. The content lays out the back button, title, optional error and
 * field column in a ConstraintLayout, and defines explicit D-pad focus moves between four
 * FocusRequesters.
 */
package com.ixdezo.tv.ui.auth.login.fragment.mobile_number_not_connected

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
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ixdezo.tv.R
import com.ixdezo.tv.compose.BackButton
import com.ixdezo.tv.compose.FlatButton
import com.ixdezo.tv.compose.ShowServerErrorDialogWithRetry
import com.ixdezo.tv.compose.SpacedCodeTransformation
import com.ixdezo.tv.compose.AuthErrorText
import com.ixdezo.tv.compose.AuthTextFieldTitle
import com.ixdezo.tv.compose.AuthTextField
import com.ixdezo.tv.compose.AuthTitle
import com.ixdezo.tv.ui.auth.login.utils.AuthEvent
import com.ixdezo.tv.ui.auth.login.utils.toPhoneFormat
import app.account.PersonalAccountNotConnectedState
import auth.AuthErrorType
import compose.theme.AppSizes
import compose.theme.Dimens

/**
 * Draws everything from state alone and sends every user action out through a callback, so it
 * holds no screen state of its own beyond the remembered focus requesters.
 */
@Composable
private fun PersonalAccountNotConnectedContent(
    state: PersonalAccountNotConnectedState,
    onCallMeBackClick: () -> Unit,
    onPromoCodeClick: () -> Unit,
    onBackClick: () -> Unit,
    onViewModelChanged: (AuthEvent) -> Unit,
    retryAction: () -> Unit
) {
    // region FOCUSABLES
    val backBtnRequester = remember { FocusRequester() }
    // Remembered so the same requester instances survive recomposition, since the focusProperties
    // blocks below refer to each other's requesters.
    val mobileTextFieldRequester = remember { FocusRequester() }
    val callMeBtnRequester = remember { FocusRequester() }
    val promoCodeBtnRequester = remember { FocusRequester() }
    // endregion

    // region REQUEST FOCUSES ON SCREEN
    LaunchedEffect(key1 = Unit) {
        // Keyed on Unit, this runs once when the content enters composition, so later state
        // changes such as typing do not pull focus back to the field.
        mobileTextFieldRequester.requestFocus()
    }
    // endregion

    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.color_main_bg))
    ) {
        // The errorText reference is only constrained when the inline error branch is composed.
        val (backBtn, title, mobileField, errorText) = createRefs()
        BackButton(
            modifier = Modifier
                .constrainAs(backBtn) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                }
                .padding(
                    start = AppSizes.spacing,
                    top = Dimens.topPadding,
                )
                .focusRequester(backBtnRequester)
                .focusProperties {
                    // Left and up point back to the back button itself, so those presses keep
                    // focus here, while right and down move to the number field.
                    left = backBtnRequester
                    right = mobileTextFieldRequester
                    down = mobileTextFieldRequester
                    up = backBtnRequester
                },
            onBtnClick = onBackClick
        )
        // The title's format argument is the current number passed through toPhoneFormat, so it
        // updates as state.mobileNumber changes.
        AuthTitle(
            modifier = Modifier.constrainAs(title) {
                centerHorizontallyTo(parent)
                top.linkTo(parent.top)
            }.padding(
                top = Dimens.topPadding,
            ).testTag("AccountNotConnected"),
            title = stringResource(
                id = R.string.personal_account_not_connected_title,
                state.mobileNumber.toPhoneFormat()
            ),
            subtitle = stringResource(
                id = R.string.personal_account_not_connected_subtitle,
            )
        )
        // Without an error, nothing extra is drawn here, and the field below receives isError
        // false.
        if (!state.isError) {
            // do nothing
        } else {
            when {
                // Non-field errors open the retry dialog when serverError is non-null. Everything
                // else falls through to the inline text.
                state.resError != AuthErrorType.FieldError && state.serverError != null -> {
                    state.serverError?.let {
                        // The dialog receives only the retry and back callbacks, not the
                        // serverError value.
                        ShowServerErrorDialogWithRetry(
                            retry = retryAction,
                            onBackClick = onBackClick
                        )
                    }
                }
                else -> {
                    // This branch covers FieldError, and also non-field errors whose serverError
                    // is null. resError.message is used as a string resource id.
                    AuthErrorText(
                        modifier = Modifier.constrainAs(errorText) {
                            top.linkTo(title.bottom)
                            centerHorizontallyTo(title)
                        }.padding(
                            top = Dimens.smallPadding,
                        ).testTag("AuthTextFiledError"),
                        text = stringResource(
                            id = state.resError.message
                        )
                    )
                }
            }
        }
        Column(
            modifier = Modifier
                .width(AppSizes.authContentWidth)
                .constrainAs(mobileField) {
                    // The column hangs from the title's bottom edge and is centred under it, with
                    // a fixed width from AppSizes.
                    top.linkTo(title.bottom)
                    centerHorizontallyTo(title)
                }
                .padding(top = AppSizes.authContentTopPadding),
        ) {
            AuthTextFieldTitle(
                modifier = Modifier.padding(bottom = Dimens.smallPadding),
                text = stringResource(id = R.string.mobile_number_label)
            )
            // Each edit is sent as TextChanged with the raw text. SpacedCodeTransformation changes
            // only how that text is displayed. Every IME action, including the Next action set
            // here, sends Done, which leads to validation in the screen function.
            AuthTextField(
                modifier = Modifier
                    .focusRequester(mobileTextFieldRequester)
                    .focusProperties {
                        left = backBtnRequester
                        // Right points to the field itself, so pressing right while editing does
                        // not move focus away.
                        right = mobileTextFieldRequester
                        up = backBtnRequester
                        // Down leads to the call-me button, continuing the vertical chain back
                        // button, field, call-me, promo code.
                        down = callMeBtnRequester
                    },
                value = state.mobileNumber,
                onValueChange = {
                    onViewModelChanged.invoke(AuthEvent.TextChanged(it))
                },
                visualTransformation = VisualTransformation { SpacedCodeTransformation(it) },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Phone,
                    imeAction = ImeAction.Next
                ),
                keyboardActions = KeyboardActions(
                    onAny = { onViewModelChanged.invoke(AuthEvent.Done) }
                ),
                leadingIcon = {},
                isError = state.isError,
                isLoading = state.isLoading
            )

            FlatButton(
                modifier = Modifier
                    .focusRequester(callMeBtnRequester)
                    .focusProperties {
                        // Left jumps straight to the back button from any row, and right stays on
                        // this button.
                        left = backBtnRequester
                        right = callMeBtnRequester
                        up = mobileTextFieldRequester
                        down = promoCodeBtnRequester
                    }
                    .padding(top = Dimens.buttonTopPadding)
                    .testTag("RequestCallback"),
                text = stringResource(id = R.string.call_me_btn_title),
                onBtnClick = onCallMeBackClick
            )
            FlatButton(
                modifier = Modifier
                    .focusRequester(promoCodeBtnRequester)
                    .focusProperties {
                        left = backBtnRequester
                        right = promoCodeBtnRequester
                        up = callMeBtnRequester
                        // Down points to itself, making the promo code button the bottom end of
                        // the focus chain.
                        down = promoCodeBtnRequester
                    }
                    .padding(top = Dimens.buttonTopPadding)
                    .testTag("HavePromocode"),
                text = stringResource(id = R.string.more_promo_btn_title),
                onBtnClick = onPromoCodeClick
            )
        }
    }
}

/**
 * Connects the view model to the stateless content: it reads state, maps AuthEvent values to view
 * model calls and passes the navigation callbacks through unchanged.
 */
@Composable
private fun PersonalAccountNotConnectedScreen(
    onBackClick: () -> Unit,
    viewModel: MobileNumberNotConnectedViewModel,
    onCallMeBackClick: () -> Unit,
    onPromoCodeClick: () -> Unit,
) {
    // Reading value makes this function recompose on each new state. Collection is paused while
    // the lifecycle is below STARTED.
    val state = viewModel.uiStateFlow.collectAsStateWithLifecycle().value

    // This local function captures the state from the current composition, so the isLoading check
    // below sees the latest collected value.
    fun handleViewEvent(viewModel: MobileNumberNotConnectedViewModel, event: AuthEvent) {
        when (event) {
            is AuthEvent.TextChanged -> viewModel.onMobileNumberChanged(event.text)
            is AuthEvent.Done -> {
                // ignore submits while a request is still running
                if (state.isLoading) {
                    // Returns only from handleViewEvent. For example, with isLoading true, a Done
                    // from the keyboard exits before validateMobileNumberInput is called.
                    return
                }
                // Validation runs on the number already stored through earlier TextChanged events,
                // not on a value carried by Done.
                viewModel.validateMobileNumberInput()
            }
            else -> {
                // do nothing
            }
        }
    }

    // These lambdas are rebuilt on each recomposition, and each one captures the current viewModel
    // and state.
    val onViewModelChanged: (AuthEvent) -> Unit = { handleViewEvent(viewModel, it) }
    // The retry button of the server error dialog is routed to this view model call.
    val retryAction: () -> Unit = { viewModel.disposeOnStop() }

    PersonalAccountNotConnectedContent(
        state = state,
        onCallMeBackClick = onCallMeBackClick,
        onPromoCodeClick = onPromoCodeClick,
        onBackClick = onBackClick,
        onViewModelChanged = onViewModelChanged,
        retryAction = retryAction,
    )
}

/**
 * Public entry point that keeps the screen and content functions private, forwarding its four
 * arguments unchanged.
 */
@Composable
fun ShowPersonalAccountNotConnectedScreen(
    onBackClick: () -> Unit,
    viewModel: MobileNumberNotConnectedViewModel,
    onCallMeBackClick: () -> Unit,
    onPromoCodeClick: () -> Unit,
) {
    PersonalAccountNotConnectedScreen(
        onBackClick = onBackClick,
        viewModel = viewModel,
        onCallMeBackClick = onCallMeBackClick,
        onPromoCodeClick = onPromoCodeClick
    )
}
