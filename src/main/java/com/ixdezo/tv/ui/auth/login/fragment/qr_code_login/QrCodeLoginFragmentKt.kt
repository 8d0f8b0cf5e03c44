/*
 * Builds a Compose TV login screen that shows a login link, a QR code image, a button that
 * requests a new code and a back button. QrCodeLoginScreenEntry hands off to QrCodeLoginScreen,
 * which collects the view model's uiState, creates two focus requesters and passes the state,
 * requesters and callbacks to the stateless QrCodeLoginContent. Focus starts on the back button,
 * and each button's focusProperties point at the two requesters, so arrow keys only move between
 * these two buttons. A loader and an error dialog are drawn over the content, depending on the
 * isLoading, isError and serverError fields.
 */
package com.ixdezo.tv.ui.auth.login.fragment.qr_code_login

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ixdezo.tv.R
import com.ixdezo.tv.compose.BackButton
import com.ixdezo.tv.compose.FlatButton
import com.ixdezo.tv.compose.ScreenLoader
import com.ixdezo.tv.compose.ShowServerErrorDialogWithRetry
import qrlogin.QrCodeLoginState
import compose.theme.AppSizes
import compose.theme.Dimens
import compose.theme.SharedTextStyle

/**
 * Draws the given painter with a fixed accessibility description, and all sizing and clipping come
 * from the caller's modifier.
 */
@Composable
fun QrCodeImage(modifier: Modifier, image: Painter) {
    Image(
        painter = image,
        contentDescription = "QR code Image",
        modifier = modifier
    )
}

/**
 * Reads every value from its parameters and keeps no state of its own, so it redraws purely from
 * the state it is given, and all user actions go back out through the three callbacks.
 */
@Composable
private fun QrCodeLoginContent(
    onBackClick: () -> Unit,
    onGetNewCodeClick: () -> Unit,
    state: QrCodeLoginState,
    getNewCodeBtnRequester: FocusRequester,
    backBtnRequester: FocusRequester,
    onErrorDismiss: () -> Unit
) {
    // A Box stacks later children on top of earlier ones, which lets the loader and error dialog
    // below cover the Column.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.background))
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(R.color.background))
        ) {
            BackButton(
                Modifier
                    .padding(start = AppSizes.horizontalPadding, top = Dimens.backButtonTopPadding)
                    .focusRequester(backBtnRequester)
                    .focusProperties {
                        // Keep focus on the back button except when moving towards the "get new code" button
                        up = backBtnRequester
                        // Right and down both lead to the get-new-code button, so from the back
                        // button that button is the only other focus target.
                        left = backBtnRequester
                        right = getNewCodeBtnRequester
                        down = getNewCodeBtnRequester
                    },
                onBackClick
            )
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = AppSizes.horizontalPadding),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the text column whatever width the fixed-size QR area leaves,
                // so a long link wraps instead of pushing the image off screen.
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        stringResource(R.string.login_title),
                        style = SharedTextStyle.headline.copy(color = colorResource(R.color.important_text))
                    )
                    // The link comes straight from the state, so it changes whenever the view
                    // model emits a new QrCodeLoginState.
                    Text(
                        state.link,
                        style = SharedTextStyle.subtitle.copy(color = colorResource(R.color.white64))
                    )
                    Text(
                        stringResource(R.string.qr_code_login_caption),
                        modifier = Modifier.padding(top = Dimens.contentSpacing),
                        style = SharedTextStyle.caption.copy(color = colorResource(R.color.white64))
                    )
                    Text(
                        stringResource(R.string.qr_code_login_hint),
                        modifier = Modifier.padding(top = Dimens.hintTopPadding),
                        style = SharedTextStyle.headline.copy(color = colorResource(R.color.caption))
                    )
                    FlatButton(
                        modifier = Modifier
                            .width(AppSizes.buttonWidth)
                            .focusRequester(getNewCodeBtnRequester)
                            .focusProperties {
                                // Only moving up leaves the button, towards the back button
                                up = backBtnRequester
                                // Pointing down, left and right back at the button itself keeps
                                // focus on it for those keys.
                                down = getNewCodeBtnRequester
                                left = getNewCodeBtnRequester
                                right = getNewCodeBtnRequester
                            }
                            .padding(top = Dimens.contentSpacing),
                        text = stringResource(R.string.get_new_code),
                        onBtnClick = onGetNewCodeClick
                    )
                }
                // The branch depends on a null check of qrCodeBitmap, and the next call uses it as
                // non-null inside that branch.
                if (state.qrCodeBitmap != null) {
                    // The corner radius reuses qrCodeOffset, the same value used for the start
                    // padding.
                    QrCodeImage(
                        Modifier
                            .padding(start = Dimens.qrCodeOffset)
                            .size(AppSizes.qrCodeSize)
                            .clip(RoundedCornerShape(Dimens.qrCodeOffset)),
                        BitmapPainter(state.qrCodeBitmap.asImageBitmap())
                    )
                } else {
                    // Keeps the layout stable until the QR code is available
                    Box(
                        Modifier
                            .padding(start = Dimens.qrCodeOffset)
                            .size(AppSizes.qrCodeSize)
                    )
                }
            }
        }
        // Because it comes after the Column in the Box, the loader covers the content while it is
        // shown.
        if (state.isLoading) {
            ScreenLoader()
        }
        // The dialog appears only while it is flagged visible and an error is present. Its button
        // goes to model.disposeOnStop(), which runs the pending retry that clears the error.
        if (state.isError && state.serverError != null) {
            // The dialog gets both the dismiss callback and the screen's back callback.
            ShowServerErrorDialogWithRetry(onErrorDismiss, onBackClick)
        }
    }
}

@Composable
private fun QrCodeLoginScreen(onBackClick: () -> Unit, model: QrCodeLoginViewModel) {
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, and
    // reading value here makes the screen recompose on each new state.
    val state = model.uiState.collectAsStateWithLifecycle().value
    // remember keeps the same requester instances across recompositions, so the focusProperties
    // links between the two buttons keep pointing at attached nodes.
    val getNewCodeBtnRequester = remember { FocusRequester() }
    val backBtnRequester = remember { FocusRequester() }
    // The Unit key makes this run once per entry into composition, after the buttons'
    // focusRequester modifiers are attached, so focus starts on the back button.
    LaunchedEffect(Unit) {
        backBtnRequester.requestFocus()
    }
    // The view model calls are wrapped in lambdas, so the content never holds the view model
    // directly.
    QrCodeLoginContent(
        onBackClick,
        { model.getNewCode() },
        state,
        getNewCodeBtnRequester,
        backBtnRequester,
        { model.disposeOnStop() }
    )
}

/**
 * The public entry point only forwards to the private screen, which keeps the screen function
 * itself out of public use.
 */
@Composable
fun QrCodeLoginScreenEntry(onBackClick: () -> Unit, model: QrCodeLoginViewModel) {
    QrCodeLoginScreen(onBackClick, model)
}
