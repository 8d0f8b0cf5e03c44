/*
 * Builds a full-screen TV login chooser with a title, a column of sign-in buttons (mobile number,
 * personal account, and QR code when uiState.shouldShowQrCode is true), a hint line and an
 * optional loader. Each button passes its ChooseAuthType to onAuthTypeClick, and each also hands
 * clickActionAlwaysEnable to the modifier of the same name. Initial focus goes to the mobile
 * button through the caller-supplied mobileFocusRequester, and explicit focusProperties on every
 * button keep D-pad moves inside the column. The screen keeps no state beyond two remembered focus
 * requesters; everything else comes from its parameters.
 */
package com.ixdezo.tv.ui.auth.login.fragment.choose_auth_type

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign

import com.ixdezo.tv.R
import com.ixdezo.tv.compose.FlatButton
import com.ixdezo.tv.compose.ScreenLoader
import com.ixdezo.tv.compose.AuthTitle
import com.ixdezo.tv.compose.util.clickActionAlwaysEnable
import com.ixdezo.tv.ui.auth.login.utils.ChooseAuthType

import compose.theme.AppSizes
import compose.theme.Dimens
import compose.theme.SharedTextStyle

@Composable
fun ChooseLoginScreen(
    onAuthTypeClick: (ChooseAuthType) -> Unit,
    clickActionAlwaysEnable: () -> Unit,
    mobileFocusRequester: FocusRequester,
    showLoader: Boolean,
    uiState: ChooseAuthTypeUiState
) {
    // Left goes nowhere: Cancel stops the move, where a requester attached to no component throws.
    val emptyFocusRequester = FocusRequester.Cancel
    // remember keeps the same requester across recompositions, so the focusProperties lambdas and
    // the focusRequester modifier refer to one object. A new requester on each pass would leave
    // the old references attached to nothing.
    val personalAccountFocusRequester = remember { FocusRequester() }
    val qrCodeFocusRequester = remember { FocusRequester() }

    // Keyed on Unit, the effect runs once, after the first composition has attached
    // mobileFocusRequester to the mobile button. Later recompositions, such as showLoader or
    // shouldShowQrCode changing, do not pull focus back to it.
    LaunchedEffect(Unit) {
        mobileFocusRequester.requestFocus()
    }

    // isTraversalGroup tells accessibility services to read the title, buttons and hint as one
    // group before moving on.
    Box(
        modifier = Modifier
            .semantics { isTraversalGroup = true }
            .fillMaxSize()
            .background(color = colorResource(id = R.color.screen_bg))
            .padding(start = Dimens.dp40, end = Dimens.dp40, top = Dimens.dp40, bottom = Dimens.dp40)
    ) {
        // The outer column centres the title, the button column and the hint text vertically and
        // horizontally as one block.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            AuthTitle(
                title = stringResource(id = R.string.smart_tv_log_in),
                subtitle = stringResource(id = R.string.choose_authorization_type)
            )

            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                FlatButton(
                    modifier = Modifier
                        .width(AppSizes.btnWithFocusWidth)
                        .focusRequester(mobileFocusRequester)
                        .focusProperties {
                            // The mobile button is the top entry. Up and Right point back to
                            // itself, so those keys leave focus in place. Down always moves to the
                            // personal account button.
                            up = mobileFocusRequester
                            down = personalAccountFocusRequester
                            left = emptyFocusRequester
                            right = mobileFocusRequester
                        }
                        .clickActionAlwaysEnable(
                            clickAction = clickActionAlwaysEnable,
                            emptyAction = {}
                        )
                        .testTag("MobileNumberButton"),
                    onBtnClick = {
                        onAuthTypeClick(ChooseAuthType.MOBILE_NUMBER)
                    },
                    text = stringResource(id = R.string.sign_in_via_mobile_number)
                )

                FlatButton(
                    modifier = Modifier
                        .width(AppSizes.btnWithFocusWidth)
                        .padding(top = Dimens.dp8)
                        .focusRequester(personalAccountFocusRequester)
                        .focusProperties {
                            up = mobileFocusRequester
                            // This is read inside the focusProperties lambda, so it follows the
                            // current uiState. For example, with shouldShowQrCode false, Down
                            // points back to this button and focus stays put. With it true, Down
                            // moves to the QR button.
                            down = if (uiState.shouldShowQrCode) qrCodeFocusRequester else personalAccountFocusRequester
                            left = emptyFocusRequester
                            right = personalAccountFocusRequester
                        }
                        .clickActionAlwaysEnable(
                            clickAction = clickActionAlwaysEnable,
                            emptyAction = {}
                        )
                        .testTag("PersonalAccountButton"),
                    onBtnClick = {
                        onAuthTypeClick(ChooseAuthType.PERSONAL_ACCOUNT)
                    },
                    text = stringResource(id = R.string.sign_in_via_personal_number)
                )

                // The QR button is composed only when shouldShowQrCode is true. Otherwise
                // qrCodeFocusRequester is never attached to any component, so the personal
                // account button only refers to it while the QR button is shown.
                if (uiState.shouldShowQrCode) {
                    FlatButton(
                        modifier = Modifier
                            .width(AppSizes.btnWithFocusWidth)
                            .padding(top = Dimens.dp8)
                            .focusRequester(qrCodeFocusRequester)
                            .focusProperties {
                                // The QR button is the bottom entry. Up returns to personal
                                // account, while Down and Right point to itself so focus stays on
                                // it.
                                up = personalAccountFocusRequester
                                down = qrCodeFocusRequester
                                left = emptyFocusRequester
                                right = qrCodeFocusRequester
                            }
                            .clickActionAlwaysEnable(
                                clickAction = clickActionAlwaysEnable,
                                emptyAction = {}
                            )
                            .testTag("QRCodeButton"),
                        onBtnClick = {
                            onAuthTypeClick(ChooseAuthType.QR_CODE)
                        },
                        text = stringResource(id = R.string.sign_in_via_qr_code)
                    )
                }
            }

            // The hint sits outside the inner button column, so it is centred below the whole
            // group. It is not focusable, so D-pad navigation skips it.
            Text(
                text = stringResource(id = R.string.you_can_go_back_in_case_of_error),
                color = colorResource(id = R.color.blur),
                textAlign = TextAlign.Center,
                style = SharedTextStyle.subtitle
            )
        }
        // ScreenLoader is composed after the column, so it is drawn on top of it. The buttons and
        // their focus setup stay composed underneath while it shows.
        if (showLoader) {
            ScreenLoader()
        }
    }
}
