/*
 * Shows a full-screen promo purchase dialog for a D-pad-driven screen. A remote image fills the
 * background, with a header holding a back button, a vertically centered title with purchase and
 * info buttons, and a footer on top. Three remembered FocusRequesters link these controls. Each
 * focused control is reported through onButtonFocused so the caller can pass it back as
 * lastFocusedFocusRequester, which gets focus again each time the lifecycle reaches RESUMED.
 * progressState switches the buttons between in-progress and idle.
 */
package com.ixdezo.tv.ui.profile.subscription.payment.promo.ultra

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
import com.ixdezo.tv.compose.FullscreenDialogFooter
import com.ixdezo.tv.compose.FullscreenDialogHeader
import com.ixdezo.tv.compose.FullscreenDialogTitle
import com.ixdezo.tv.compose.ScreenLoader
import compose.theme.DialogSizes
import compose.theme.Dimens
import tv.oneplusone.core.ui.tv.recycler.button.ProgressButtonState

@Composable
fun KinoUltraDialogScreen(
    onBackClick: () -> Unit,
    onPurchaseClick: () -> Unit,
    onInfoClick: () -> Unit,
    progressState: Boolean,
    lastFocusedFocusRequester: FocusRequester?,
    onButtonFocused: (FocusRequester) -> Unit = {},
) {
    // Remembering keeps the same instances across recompositions, because the header's focus
    // properties and the buttons refer to them. New instances on each pass would break those D-pad
    // links.
    val backFocusRequester = remember { FocusRequester() }
    val mainFocusRequester = remember { FocusRequester() }
    val infoFocusRequester = remember { FocusRequester() }

    val lifecycle: Lifecycle = LocalLifecycleOwner.current.lifecycle
    // Collecting the state makes the effect key change on every transition. For example, going
    // from STARTED to RESUMED after returning from another screen restarts the effect.
    val lifecycleState by lifecycle.currentStateFlow.collectAsStateWithLifecycle()
    // Restore focus whenever the screen comes back to the resumed state
    LaunchedEffect(lifecycleState) {
        if (lifecycleState == Lifecycle.State.RESUMED) {
            // If the caller has not stored a requester, focus falls back to the main requester
            // passed to FullscreenDialogButtons.
            val requester = lastFocusedFocusRequester ?: mainFocusRequester
            requester.requestFocus()
        }
    }

    // The image URL comes from a string resource, and crossfade fades the image in once it loads.
    // The painter's state also drives the loader below.
    val painter = rememberAsyncImagePainter(
        ImageRequest.Builder(LocalContext.current)
            .data(stringResource(R.string.common_landing_url))
            .crossfade(true)
            .build()
    )

    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(color = colorResource(id = R.color.dimmed_bg))
    ) {
        // The header is anchored top-left, the content is vertically centered on the left, and the
        // footer is bottom-left. The loader and image are unconstrained and fill the parent.
        val (header, content, footer) = createRefs()

        // The loader is composed only while the painter reports Loading. Once the request succeeds
        // or fails, the next recomposition drops it.
        if (painter.state is AsyncImagePainter.State.Loading) ScreenLoader()

        Image(
            painter = painter,
            contentDescription = "image",
            modifier = Modifier
                .fillMaxSize()
        )

        FullscreenDialogHeader(
            modifier = Modifier
                .padding(
                    start = Dimens.dp102,
                    top = Dimens.dp26
                )
                .constrainAs(header) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                },
            backButtonModifier = Modifier
                .focusRequester(backFocusRequester)
                .focusProperties {
                    // Left, right and up point back to the back button itself, so those presses
                    // keep focus there. Only down leaves, to the main requester.
                    left = backFocusRequester
                    right = backFocusRequester
                    up = backFocusRequester
                    down = mainFocusRequester
                }
                .onFocusChanged {
                    // Reporting the back button here lets a later resume restore focus to it, not
                    // to the main requester.
                    if (it.isFocused) onButtonFocused(backFocusRequester)
                },
            onBackClick = onBackClick,
            titleRes = R.string.promo_dialog_kino_ultra_title,
        )
        Column(
            modifier = Modifier
                .padding(start = Dimens.dp102)
                .constrainAs(content) {
                    // Linking both top and bottom centers the column vertically, using the default
                    // bias of 0.5.
                    linkTo(parent.top, parent.bottom)
                    start.linkTo(parent.start)
                }
        ) {
            FullscreenDialogTitle(
                modifier = Modifier.width(DialogSizes.titleWidth),
                title = stringResource(R.string.promo_dialog_kino_ultra_call_to_action),
                subtitle = stringResource(R.string.promo_dialog_kino_ultra_title),
                description = stringResource(R.string.promo_dialog_kino_ultra_description),
            )
            FullscreenDialogButtons(
                modifier = Modifier.padding(top = Dimens.buttonsTopPadding),
                requester = mainFocusRequester,
                infoRequester = infoFocusRequester,
                backRequester = backFocusRequester,
                onPurchaseClick = onPurchaseClick,
                onInfoClick = onInfoClick,
                purchaseTextRes = R.string.promo_dialog_kino_ultra_buy_button,
                infoTextRes = R.string.promo_dialog_info_button,
                state = if (progressState) ProgressButtonState.IN_PROGRESS
                else ProgressButtonState.IDLE,
                onFocused = { onButtonFocused(it) },
                purchaseColorRes = R.color.promo_purchase_button,
                infoColorRes = R.color.promo_info_button,
            )
        }
        // Width is applied before padding, so the start padding sits inside the fixed width. The
        // text gets footerWidth minus Dimens.dp102.
        FullscreenDialogFooter(
            modifier = Modifier
                .width(DialogSizes.footerWidth)
                .padding(
                    start = Dimens.dp102,
                    bottom = Dimens.footerBottomPadding
                )
                .constrainAs(footer) {
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                },
            textRes = R.string.promo_dialog_footer
        )
    }
}
