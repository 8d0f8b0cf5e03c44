/*
 * Shows a full-screen TV promo dialog: a remote image fills the background, and ConstraintLayout
 * places a header back button, a title block with purchase and info buttons, and a footer note on
 * top of it. Three remembered focus requesters link these buttons for D-pad movement. Each focus
 * gain is reported through onButtonFocused, so the caller can pass it back as
 * lastFocusedFocusRequester. Every time the lifecycle reaches RESUMED, focus returns to that
 * requester, or to the purchase button if there is none.
 */
package com.ixdezo.tv.ui.profile.subscription.payment.promo.lightstart

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import com.ixdezo.tv.compose.FullscreenDialogFooter
import com.ixdezo.tv.compose.FullscreenDialogHeader
import com.ixdezo.tv.compose.FullscreenDialogButtons
import com.ixdezo.tv.compose.FullscreenDialogTitle
import com.ixdezo.tv.compose.ScreenLoader
import compose.theme.Dimens
import compose.theme.DialogSizes
import tv.oneplusone.core.ui.tv.recycler.button.ProgressButtonState

/**
 * progressState only chooses the purchase button's state. lastFocusedFocusRequester may be null,
 * for example on first display.
 */
@Composable
fun LightStartDialogScreen(
    onBackClick: () -> Unit,
    onPurchaseClick: () -> Unit,
    onInfoClick: () -> Unit,
    progressState: Boolean,
    lastFocusedFocusRequester: FocusRequester?,
    onButtonFocused: (FocusRequester) -> Unit = {},
) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(color = colorResource(id = R.color.bg_dialog)),
    ) {
        val (backButton, content, infoText) = createRefs()
        // The requesters map to the back button (1), purchase (2) and info (3), matching the
        // arguments given to FullscreenDialogButtons. They are remembered so that focusProperties
        // links and the caller's stored requester keep pointing at the same instances across
        // recompositions.
        val buttonFocus1 = remember {
            FocusRequester()
        }
        val buttonFocus2 = remember {
            FocusRequester()
        }
        val buttonFocus3 = remember {
            FocusRequester()
        }
        val lifecycle = LocalLifecycleOwner.current.lifecycle
        // Collecting currentStateFlow turns lifecycle transitions into state, so the
        // LaunchedEffect keyed on it restarts on every state change.
        val lifecycleState by lifecycle.currentStateFlow.collectAsStateWithLifecycle()
        // Restores focus once the screen is resumed, falling back to the purchase button
        LaunchedEffect(key1 = lifecycleState) {
            // Only RESUMED requests focus. Other states, such as STARTED or CREATED, leave the
            // effect doing nothing.
            if (lifecycleState == Lifecycle.State.RESUMED) {
                // The elvis fallback runs only when lastFocusedFocusRequester is null. A non-null
                // requester is always the one asked, even if another button was focused.
                lastFocusedFocusRequester?.requestFocus()
                    ?: buttonFocus2.requestFocus()
            }
        }
        // The image URL comes from a string resource and is loaded asynchronously with a
        // crossfade.
        val painter = rememberAsyncImagePainter(
            model = ImageRequest.Builder(context = LocalContext.current)
                .data(
                    data = stringResource(
                        id = R.string.url_promo_light_start
                    )
                )
                .crossfade(enable = true)
                .build(),
        )
        // The loader is composed only while the painter is in Loading. Once loading succeeds or
        // fails, it drops out on recomposition.
        if (painter.state is AsyncImagePainter.State.Loading) {
            ScreenLoader()
        }
        Image(
            modifier = Modifier
                .fillMaxSize(),
            painter = painter,
            contentDescription = "image"
        )
        FullscreenDialogHeader(
            modifier = Modifier
                .padding(start = Dimens.screenPaddingStart, top = Dimens.screenPaddingTop)
                .constrainAs(ref = backButton) {
                    top.linkTo(anchor = parent.top)
                    start.linkTo(anchor = parent.start)
                },
            backButtonModifier = Modifier
                .focusRequester(buttonFocus1)
                .focusProperties {
                    // Left, next and previous all point back to the back button, so focus stays on
                    // it for those moves. Only right leaves it, going to the purchase button.
                    left = buttonFocus1
                    next = buttonFocus1
                    previous = buttonFocus1
                    right = buttonFocus2
                }
                .onFocusChanged { state ->
                    if (state.hasFocus) {
                        // This reports the back button so a later resume can restore focus to it.
                        onButtonFocused(buttonFocus1)
                    }
                },
            onBackClick = onBackClick,
            titleRes = R.string.cancel_and_next,
        )
        Column(
            modifier = Modifier
                .padding(start = Dimens.screenPaddingStart)
                .constrainAs(ref = content) {
                    top.linkTo(anchor = parent.top)
                    // Linking both start and end to the parent centres the column horizontally.
                    // The start padding then offsets it.
                    linkTo(
                        start = parent.start,
                        end = parent.end,
                    )
                },
        ) {
            FullscreenDialogTitle(
                Modifier.width(width = DialogSizes.titleWidth),
                stringResource(id = R.string.promo_light_start_title),
                stringResource(id = R.string.promo_light_start_description),
                "",
            )
            FullscreenDialogButtons(
                modifier = Modifier
                    .padding(top = Dimens.buttonsPaddingTop),
                requester = buttonFocus2,
                infoRequester = buttonFocus3,
                backRequester = buttonFocus1,
                onPurchaseClick = onPurchaseClick,
                onInfoClick = onInfoClick,
                purchaseTextRes = R.string.purchase,
                infoTextRes = R.string.promo_light_start_see_offer,
                purchaseColorRes = R.color.promo_purchase_button,
                infoColorRes = R.color.promo_info_button,
                state = if (progressState) ProgressButtonState.IN_PROGRESS else ProgressButtonState.IDLE,
                onFocused = { fr ->
                    onButtonFocused(fr)
                },
            )
        }

        FullscreenDialogFooter(
            modifier = Modifier
                .width(width = DialogSizes.footerWidth)
                .padding(start = Dimens.screenPaddingStart, bottom = Dimens.screenPaddingBottom)
                .constrainAs(ref = infoText) {
                    // The footer is pinned to the bottom-end corner, with a fixed width from
                    // DialogSizes.
                    end.linkTo(anchor = parent.end)
                    bottom.linkTo(anchor = parent.bottom)
                },
            textRes = R.string.promo_dialog_info
        )
    }
}
