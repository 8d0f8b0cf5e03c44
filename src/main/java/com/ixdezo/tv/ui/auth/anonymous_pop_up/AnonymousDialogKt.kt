/*
 * Builds a full-width pop-up shown when sign-up is required: a remotely loaded image, a toolbar
 * with a back button and header text, a sign-up button and a neon divider, all positioned against
 * the top of a ConstraintLayout. showAnonymousScreen forwards cancel to the back button and
 * continueAfterLogin to the sign-up button. Two remembered FocusRequesters are shared by both
 * buttons, so D-pad focus moves only between them, and the sign-up button takes focus first. Test
 * tags are exposed as resource ids.
 */
package com.ixdezo.tv.ui.auth.anonymous_pop_up

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.ixdezo.tv.R
import com.ixdezo.tv.compose.BackButton
import com.ixdezo.tv.compose.Divider
import com.ixdezo.tv.compose.FlatButton
import com.ixdezo.tv.compose.ScreenLoader
import compose.theme.Dimens
import compose.theme.SharedTextStyle

/** The pop-up's screen: back cancels, sign-up goes on to sign in. */
@Composable
fun showAnonymousScreen(cancel: () -> Unit, continueAfterLogin: () -> Unit) =
    AnonymousScreen(onBackClick = cancel, onSignUpClick = continueAfterLogin)

@Composable
private fun AnonymousScreen(
    onBackClick: () -> Unit,
    onSignUpClick: () -> Unit
) = ConstraintLayout(
    modifier = Modifier
        .semantics(mergeDescendants = false) { applyAnonymousSemantics(this) }
        .testTag("AuthRequiredContainer")
        .fillMaxWidth()
        .background(colorResource(R.color.color_black_28))
) {
    // imageRef constrains the toolbar, buttonRef the sign-up button and textRef the divider; the
    // Image has no constraints.
    val (imageRef, buttonRef, textRef) = createRefs()
    // remember keeps the same requesters across recompositions, so the focusProperties links below
    // keep pointing at the attached nodes.
    val btnFocusRequester = remember { FocusRequester() }
    val registerFocusRequester = remember { FocusRequester() }

    // The Unit key runs this once per entry into composition, so recompositions do not pull focus
    // back to the sign-up button.
    LaunchedEffect(Unit) {
        registerFocusRequester.requestFocus()
    }

    // The request is built from the current context and the URL returned by
    // AnonymousPlugImages.getImageUrl(), with a crossfade once the image arrives.
    val imagePainter = rememberAsyncImagePainter(
        ImageRequest.Builder(LocalContext.current)
            .data(AnonymousPlugImages.getImageUrl())
            .crossfade(true)
            .build()
    )

    // The loader is composed alongside the image only while Coil reports Loading; it is dropped on
    // the recomposition after Success or Error.
    if (imagePainter.state is AsyncImagePainter.State.Loading) {
        ScreenLoader()
    }

    Image(
        painter = imagePainter,
        contentDescription = "image",
        modifier = Modifier.fillMaxWidth()
    )

    // Focus moves only between the back button and the sign-up button
    AnonymousToolbar(
        modifier = Modifier
            .padding(start = Dimens.dp102, top = Dimens.dp26)
            .constrainAs(imageRef) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
            },
        backButtonModifier = Modifier.focusRequester(btnFocusRequester)
            .focusProperties {
                // Pressing left, right or up keeps focus on the back button; only down reaches the
                // sign-up button.
                left = btnFocusRequester
                right = btnFocusRequester
                up = btnFocusRequester
                down = registerFocusRequester
            },
        onBackClick
    )

    FlatButton(
        modifier = Modifier
            .testTag("RegisterButton")
            .width(IntrinsicSize.Max)
            .focusRequester(registerFocusRequester)
            .focusProperties {
                // From the sign-up button only left leaves, going to the back button; every other
                // direction keeps focus in place.
                left = btnFocusRequester
                right = registerFocusRequester
                up = registerFocusRequester
                down = registerFocusRequester
            }
            .padding(start = Dimens.dp102)
            .constrainAs(buttonRef) {
                top.linkTo(parent.top)
                // A bias of 0.7 places the button at 70% of the free horizontal space between the
                // parent's start and end instead of centring it.
                linkTo(start = parent.start, end = parent.end, bias = 0.7f)
            },
        Modifier.padding(horizontal = 32.dp),
        text = stringResource(id = R.string.popup_auth_required_sign_up_btn_text),
        onBtnClick = onSignUpClick
    )

    Divider(
        modifier = Modifier
            .padding(start = Dimens.dp102, bottom = Dimens.dp40)
            .constrainAs(textRef) {
                // Pins the divider to the top end of the container.
                end.linkTo(parent.end)
                top.linkTo(parent.top)
            },
        color = colorResource(R.color.color_neon)
    )

}

/**
 * testTagsAsResourceId is experimental, hence the opt-in; setting it on the container lets the
 * test tags of its descendants be seen as resource ids.
 */
@OptIn(ExperimentalComposeUiApi::class)
private fun applyAnonymousSemantics(semantics: SemanticsPropertyReceiver) {
    semantics.testTagsAsResourceId = true
}

@Composable
private fun AnonymousToolbar(
    modifier: Modifier = Modifier,
    backButtonModifier: Modifier = Modifier,
    onBackClick: () -> Unit
) = Row(
    modifier = modifier,
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically,
) {
    // The back-button test tag is appended after the focus modifiers supplied by the caller.
    BackButton(
        modifier = backButtonModifier.testTag("BackButton"),
        onBtnClick = onBackClick
    )

    Text(
        text = stringResource(id = R.string.popup_auth_required_sign_up_header_text),
        modifier = Modifier.padding(start = Dimens.dp12),
        color = colorResource(R.color.color_main_info_text),
        style = SharedTextStyle.regular
    )
}
