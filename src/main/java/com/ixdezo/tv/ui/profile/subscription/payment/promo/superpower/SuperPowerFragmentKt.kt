/*
 * Draws a full-screen TV promo dialog with ConstraintLayout: a background image loaded from a URL
 * held in string resources, a header with a back button, a centred block with a title and purchase
 * and info buttons, and a footer text. The caller owns all state. It sets progressState to show
 * progress on the purchase button, and it learns of focus changes through onButtonFocused. It can
 * pass the reported requester back as lastFocusedFocusRequester so that focus returns to that
 * button on resume. Three remembered FocusRequesters are shared between the header and the buttons
 * to wire D-pad navigation.
 */
package com.ixdezo.tv.ui.profile.subscription.payment.promo.superpower

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.ixdezo.tv.R
import com.ixdezo.tv.compose.FullscreenDialogButtons
import com.ixdezo.tv.compose.FullscreenDialogTitle
import com.ixdezo.tv.compose.FullscreenDialogHeader
import com.ixdezo.tv.compose.FullscreenDialogFooter
import com.ixdezo.tv.compose.ScreenLoader
import compose.theme.DialogSizes
import compose.theme.Dimens
import tv.oneplusone.core.ui.tv.recycler.button.ProgressButtonState

@Composable
fun SuperPowerDialogScreen(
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
            .background(colorResource(id = R.color.superpower_background))
    ) {
        // Each reference ties one child to its constraints below; the background image and loader
        // take no reference and are left unconstrained.
        val (header, buttons, footer) = createRefs()
        // Collecting the lifecycle state as Compose state lets the LaunchedEffect below use it as
        // a key, so the effect restarts on every lifecycle transition.
        val state = LocalLifecycleOwner.current.lifecycle.currentStateFlow.collectAsStateWithLifecycle()

        // The requesters are remembered so their identity survives recomposition; focusProperties
        // and the caller's stored requester must refer to the same instances.
        val backButtonFocusRequester = remember { FocusRequester() }
        val subscribeBtnFocusRequester = remember { FocusRequester() }
        val infoBtnFocusRequester = remember { FocusRequester() }

        // Restore focus to the last focused button (or the subscribe button) when the screen resumes
        LaunchedEffect(state.value) {
            if (state.value == Lifecycle.State.RESUMED) {
                // The elvis falls back to the subscribe button only when lastFocusedFocusRequester
                // is null, because requestFocus returns a non-null value.
                lastFocusedFocusRequester?.requestFocus() ?: subscribeBtnFocusRequester.requestFocus()
            }
        }

        val painter = rememberAsyncImagePainter(
            model = ImageRequest.Builder(LocalContext.current)
                .data(stringResource(id = R.string.superpower_background_image_url))
                .crossfade(true)
                .build()
        )
        // The loader is composed alongside the Image while the request runs; a change in painter
        // state recomposes this block and drops the loader once loading ends.
        if (painter.state is AsyncImagePainter.State.Loading) ScreenLoader()
        Image(
            painter = painter,
            contentDescription = "image",
            modifier = Modifier.fillMaxSize()
        )
        FullscreenDialogHeader(
            modifier = Modifier
                .padding(start = Dimens.dp102, top = Dimens.dp26)
                .constrainAs(header) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                },
            backButtonModifier = Modifier
                .focusRequester(backButtonFocusRequester)
                .focusProperties {
                    // Up, left and down point back to the back button itself, so those D-pad
                    // presses keep focus here; only right moves focus, to the subscribe button.
                    up = backButtonFocusRequester
                    left = backButtonFocusRequester
                    down = backButtonFocusRequester
                    right = subscribeBtnFocusRequester
                }
                .onFocusChanged {
                    // Reports focus to the caller so it can keep this requester and hand it back
                    // as lastFocusedFocusRequester.
                    if (it.isFocused) onButtonFocused(backButtonFocusRequester)
                },
            onBackClick = onBackClick,
            titleRes = R.string.superpower_header_title
        )

        Column(
            modifier = Modifier
                .padding(start = Dimens.dp102)
                .constrainAs(buttons) {
                    start.linkTo(parent.start)
                    // Linking top and bottom together centres the title and buttons vertically on
                    // the screen.
                    linkTo(top = parent.top, bottom = parent.bottom)
                }
        ) {
            FullscreenDialogTitle(
                modifier = Modifier.width(DialogSizes.descriptionWidth),
                title = stringResource(id = R.string.superpower_title_text),
                subtitle = stringResource(id = R.string.superpower_list_item),
                description = stringResource(id = R.string.superpower_text_without_list),
            )

            // The flag maps to the button state: true shows IN_PROGRESS and false shows IDLE.
            val subscribeBtnState = if (progressState) {
                ProgressButtonState.IN_PROGRESS
            } else {
                ProgressButtonState.IDLE
            }
            // The back button's requester is passed in as well, so the buttons share the header's
            // requester instance for focus.
            FullscreenDialogButtons(
                modifier = Modifier.padding(top = Dimens.dp32),
                requester = subscribeBtnFocusRequester,
                infoRequester = infoBtnFocusRequester,
                backRequester = backButtonFocusRequester,
                onPurchaseClick = onPurchaseClick,
                onInfoClick = onInfoClick,
                purchaseTextRes = R.string.superpower_subscribe_btn_text,
                infoTextRes = R.string.superpower_how_to_subscribe_text,
                state = subscribeBtnState,
                onFocused = { focusRequester -> onButtonFocused(focusRequester) },
                purchaseColorRes = R.color.promo_purchase_button,
                infoColorRes = R.color.promo_info_button
            )
        }
        FullscreenDialogFooter(
            modifier = Modifier
                .width(DialogSizes.footerWidth)
                .padding(start = Dimens.dp102, bottom = Dimens.dp40)
                .constrainAs(footer) {
                    // The footer is pinned to the bottom-left; its padding is applied before
                    // constrainAs, so the inset is measured from the screen's edges.
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                },
            textRes = R.string.superpower_text_with_list
        )
    }
}
