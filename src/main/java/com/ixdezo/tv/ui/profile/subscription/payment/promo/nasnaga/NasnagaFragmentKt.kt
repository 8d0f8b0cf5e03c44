/*
 * Builds a full-screen TV promo dialog in Compose: a remote background image, a header with a back
 * control at top-left, a vertically centred title with purchase and info buttons, and a footer at
 * bottom-left. The caller owns every click callback and the purchase progress flag. Three
 * remembered FocusRequesters tie the header and buttons together for D-pad navigation. Focus
 * changes go out through onButtonFocused, so the caller can hand the last one back as
 * lastFocusedFocusRequester. Each time the lifecycle reaches RESUMED, focus goes back to that
 * requester.
 */
@file:JvmName("NasnagaFragmentKt")

package com.ixdezo.tv.ui.profile.subscription.payment.promo.nasnaga

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.ixdezo.tv.R
import com.ixdezo.tv.compose.FullscreenDialogButtons
import com.ixdezo.tv.compose.FullscreenDialogHeader
import com.ixdezo.tv.compose.FullscreenDialogFooter
import com.ixdezo.tv.compose.FullscreenDialogTitle
import com.ixdezo.tv.compose.ScreenLoader
import compose.theme.DialogSizes
import compose.theme.Dimens
import tv.oneplusone.core.ui.tv.recycler.button.ProgressButtonState

/**
 * progressState true shows the purchase button as IN_PROGRESS and false as IDLE. With the default
 * no-op onButtonFocused, the caller never learns a requester, so the purchase button gets focus on
 * every resume.
 */
@Composable
fun NasnagaDialogScreen(
    onBackClick: () -> Unit,
    onPurchaseClick: () -> Unit,
    onInfoClick: () -> Unit,
    progressState: Boolean,
    lastFocusedFocusRequester: FocusRequester?,
    onButtonFocused: (FocusRequester) -> Unit = {}
) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.black_D9d9d9))
    ) {
        // Three anchors lay out the dialog: the header at top-start, the button column centred
        // vertically, and the footer at bottom-start.
        val (headerWrapper, titleWrapper, dialogInfoWrapper) = createRefs()
        // Each requester is wrapped in remember so it survives recomposition. A new instance on
        // every pass would drop the focus links and lastFocusedFocusRequester would no longer
        // match. This one sits on the header's back control and is also passed to the buttons as
        // backRequester.
        val scrollableFocusRequester = remember { FocusRequester() }
        val buttonFocusRequester = remember { FocusRequester() }
        // Passed to FullscreenDialogButtons as infoRequester.
        val focusButtonBackRequester = remember { FocusRequester() }
        val lifecycleOwner = LocalLifecycleOwner.current
        // Collecting the lifecycle state as Compose state changes the LaunchedEffect key on every
        // transition. That restarts the effect, so focus is requested again after each return to
        // RESUMED.
        val lifecycleState by lifecycleOwner.lifecycle.currentStateFlow.collectAsStateWithLifecycle()
        LaunchedEffect(lifecycleState) {
            // On resume, focus the last focused button, or the purchase button if there is none
            if (lifecycleState == Lifecycle.State.RESUMED) {
                val focus =
                    (lastFocusedFocusRequester ?: buttonFocusRequester)
                focus.requestFocus()
            }
        }
        // The image address comes from the string resource R.string.dialog_background, and it
        // fades in once loaded.
        val image = rememberAsyncImagePainter(
            ImageRequest.Builder(LocalContext.current)
                .data(stringResource(R.string.dialog_background))
                .crossfade(true)
                .build()
        )
        // The loader is only in the composition while the painter reports Loading. It leaves on
        // the first recomposition after success or error.
        if (image.state is AsyncImagePainter.State.Loading) {
            ScreenLoader()
        }
        Image(
            painter = image,
            contentDescription = "image",
            modifier = Modifier
                .fillMaxSize()
        )
        FullscreenDialogHeader(
            modifier = Modifier
                .padding(start = Dimens.screenPaddingStart, top = Dimens.screenPaddingTop)
                .constrainAs(headerWrapper) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                },
            Modifier
                .focusRequester(scrollableFocusRequester)
                .focusProperties {
                    // Left, up and right all point back to the back control, so the D-pad cannot
                    // move focus out of the header in those directions.
                    left = scrollableFocusRequester
                    up = scrollableFocusRequester
                    right = scrollableFocusRequester
                    // Down moves focus to the purchase button.
                    down = buttonFocusRequester
                }
                .onFocusChanged {
                    if (it.isFocused) {
                        // Reporting the header requester lets the caller restore focus to the back
                        // control after a resume.
                        onButtonFocused(scrollableFocusRequester)
                    }
                }, onBackClick = onBackClick,
            R.string.dialog_title
        )
        Column(modifier = Modifier
            .padding(start = Dimens.screenPaddingStart)
            .constrainAs(titleWrapper) {
                start.linkTo(parent.start)
                // Linking both top and bottom to the parent centres the column vertically.
                linkTo(parent.top, parent.bottom)
            }, verticalArrangement = Arrangement.Center) {
            FullscreenDialogTitle(
                Modifier.width(DialogSizes.titleWidth),
                stringResource(R.string.dialog_pay_message_title),
                stringResource(R.string.dialog_title),
                stringResource(R.string.dialog_message)
            )
            FullscreenDialogButtons(
                modifier = Modifier
                    .padding(top = Dimens.buttonsPaddingTop),
                requester = buttonFocusRequester,
                infoRequester = focusButtonBackRequester,
                backRequester = scrollableFocusRequester,
                onPurchaseClick = onPurchaseClick,
                onInfoClick = onInfoClick,
                purchaseTextRes = R.string.dialog_pay,
                infoTextRes = R.string.dialog_fullscreen_title,
                state = if (progressState) ProgressButtonState.IN_PROGRESS else ProgressButtonState.IDLE,
                onFocused = onButtonFocused,
                purchaseColorRes = R.color.bg_button_blue_shape,
                infoColorRes = R.color.bg_button_pink_shape
            )
        }
        // The footer has a fixed width from DialogSizes.footerWidth and is pinned to the
        // bottom-start corner.
        FullscreenDialogFooter(
            modifier = Modifier
                .width(DialogSizes.footerWidth)
                .padding(start = Dimens.screenPaddingStart, bottom = Dimens.screenPaddingBottom)
                .constrainAs(dialogInfoWrapper) {
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                }, R.string.dialog_info
        )
    }
}
