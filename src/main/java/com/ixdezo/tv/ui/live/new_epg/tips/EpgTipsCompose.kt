/*
 * Shows short-lived tips over the program guide. TipsContainer observes the view model's LiveData
 * tip state and passes each new tip's message and duration to a remembered TipsHostState. TipsHost
 * reads that state's current tip and slides it in at the bottom-end of a padded box. It hides the
 * tip after its duration and then calls dismiss on it. The other composables are tip bodies with a
 * white or transparent background and fixed widths from Dimens; only InformationTip is used by the
 * container. ProfileTip shows a default avatar when no image is given, and its preview placeholder
 * appears only in inspection mode.
 */
package com.ixdezo.tv.ui.live.new_epg.tips

import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage
import coil.request.ImageRequest

import com.ixdezo.tv.R
import com.ixdezo.tv.compose.DefaultUserAvatar
import com.ixdezo.tv.compose.util.drawablePainter

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import theme.AppTypography
import theme.Dimens

@Composable
fun TipsContainer(viewModel: TipsViewModel) {
    // The default TipsUiState() gives the first composition a value before the LiveData emits, and
    // each later emission recomposes this function.
    val uiState by viewModel.tipUiState.observeAsState(TipsUiState())
    val currentTip = uiState.tip
    // remember keeps one host state across recompositions; a fresh instance on each pass would
    // drop the tip being shown.
    val tipsHostState = remember { TipsHostState() }
    val scope = rememberCoroutineScope()
    // TipsHost is composed on every pass but draws nothing until the host state has a current tip.
    TipsHost(
        tipsHostState = tipsHostState,
        content = { tip -> InformationTip(text = tip.message) }
    )
    // The effect restarts only when currentTip changes by equality, so the same tip emitted twice
    // is not shown again, and a null tip does nothing.
    LaunchedEffect(currentTip) {
        currentTip?.let {
            // Launching in the remembered composition scope, not the effect's own scope, means a
            // later tip change cancels only the effect and not this showTip call.
            scope.launch { tipsHostState.showTip(it.message, it.duration) }
        }
    }
}

@Composable
fun TipsHost(
    tipsHostState: TipsHostState,
    content: @Composable (activeTip: ActiveTip) -> Unit,
) {
    // Returning early skips the remember below, so isVisible starts false when a tip appears and
    // the effect's switch to true plays the enter animation.
    val currentTip = tipsHostState.currentTip ?: return
    var isVisible by remember { mutableStateOf(false) }
    Box(
        modifier = Modifier.padding(
            top = dimensionResource(R.dimen.marginBig),
            end = dimensionResource(R.dimen.marginBig)
        )
    ) {
        // The tip enters from half its own width to the right and exits by its full width. For
        // example, a 400 px wide tip starts 200 px right of its place and leaves 400 px to the
        // right.
        AnimatedVisibility(
            visible = isVisible,
            modifier = Modifier.align(Alignment.BottomEnd),
            enter = slideInHorizontally { it / 2 } + fadeIn(),
            exit = slideOutHorizontally { it } + fadeOut()
        ) {
            content(currentTip)
        }
    }
    // Show the tip for its duration, hide it, then dismiss it once the exit animation is over.
    LaunchedEffect(currentTip) {
        isVisible = true
        // The tip's duration is passed straight to delay, so it is read as milliseconds.
        delay(currentTip.duration)
        isVisible = false
        delay(200)
        // If this composable leaves the composition before this point, the effect is cancelled and
        // dismiss is never called for this tip.
        currentTip.dismiss()
    }
}

/**
 * Shows one fixed error message; the "ErrorDialog" test tag lets UI tests find the card.
 */
@Composable
fun ErrorTip() {
    Column(
        modifier = Modifier
            .width(Dimens.widthProfileDialog)
            .background(
                color = Color.White,
                shape = RoundedCornerShape(Dimens.cornerRadius)
            )
            .padding(
                horizontal = Dimens.marginExtraSmall,
                vertical = Dimens.marginExtraSmall
            )
            .testTag("ErrorDialog"),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.auth_error_try_again),
            style = AppTypography.description,
            color = colorResource(R.color.black_600)
        )
    }
}

/**
 * Uses the same width and padding as the other cards but has a transparent background and no
 * children, so it takes up space and shows nothing.
 */
@Composable
fun EmptyTip() {
    Column(
        modifier = Modifier
            .width(Dimens.widthProfileDialog)
            .background(
                color = Color.Transparent,
                shape = RoundedCornerShape(Dimens.cornerRadius)
            )
            .padding(
                horizontal = Dimens.marginExtraSmall,
                vertical = Dimens.marginExtraSmall
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

    }
}

/**
 * Stacks a thank-you line over a call-back line that ends with an underlined tariff phrase.
 */
@Composable
fun ThankTip() {
    Column(
        modifier = Modifier
            .width(Dimens.widthProfileDialog)
            .background(
                color = Color.White,
                shape = RoundedCornerShape(Dimens.cornerRadius)
            )
            .padding(
                horizontal = Dimens.marginExtraSmall,
                vertical = Dimens.marginExtraSmall
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            modifier = Modifier.testTag("ThankTip"),
            text = stringResource(R.string.auth_thank_for_request),
            style = AppTypography.description,
            color = colorResource(R.color.black_600)
        )
        Text(
            text = buildAnnotatedString {
                append(stringResource(R.string.auth_expert_call_back))
                append(" ")
                // Only the tariff text gets the underline; the span adds styling and no click
                // handling.
                withStyle(SpanStyle(textDecoration = TextDecoration.Underline)) {
                    append(stringResource(R.string.auth_tariff))
                }
            },
            color = colorResource(R.color.black_600),
            style = AppTypography.link1
        )
    }
}

/**
 * Uses the wider Dimens.widthTips width and h6 black text; this is the body that TipsContainer
 * uses for every tip.
 */
@Composable
fun InformationTip(text: String) {
    Row(
        modifier = Modifier
            .width(Dimens.widthTips)
            .background(
                color = Color.White,
                shape = MaterialTheme.shapes.small
            )
            .padding(
                horizontal = dimensionResource(R.dimen.marginBig),
                vertical = dimensionResource(R.dimen.marginBig)
            ),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        // The text fills the row's width after padding, and its own CenterVertically alignment
        // overrides the row's Top alignment.
        Text(
            text = text,
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.CenterVertically)
                .padding(end = dimensionResource(R.dimen.marginBig)),
            style = MaterialTheme.typography.h6.copy(color = Color.Black)
        )
    }
}

/**
 * Puts the message on 85% of the row's width and the 48 dp tips icon in the rest.
 */
@Composable
fun NotificationTip(text: String) {
    Row(
        modifier = Modifier
            .width(Dimens.widthProfileDialog)
            .background(
                color = Color.White,
                shape = MaterialTheme.shapes.small
            )
            .padding(
                horizontal = dimensionResource(R.dimen.marginBig),
                vertical = dimensionResource(R.dimen.marginBig)
            ),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        Text(
            text = text,
            modifier = Modifier
                .fillMaxWidth(0.85f)
                .align(Alignment.CenterVertically)
                .padding(end = dimensionResource(R.dimen.marginBig)),
            style = MaterialTheme.typography.body2.copy(color = Color.Black)
        )
        // The icon is centred vertically like the text, so short messages line up with the middle
        // of the icon.
        Image(
            painter = drawablePainter(R.drawable.ic_tips),
            contentDescription = "",
            modifier = Modifier
                .size(48.dp)
                .align(Alignment.CenterVertically),
            alignment = Alignment.Center
        )
    }
}

/**
 * Shows the user's avatar next to a message built from the user's name, inside a card tagged
 * "ProfileDialog" for tests.
 */
@Composable
fun ProfileTip(userName: String, userImage: String) {
    Row(
        modifier = Modifier
            .width(Dimens.widthProfileDialog)
            .background(
                color = Color.White,
                shape = MaterialTheme.shapes.small
            )
            .padding(
                horizontal = dimensionResource(R.dimen.marginBig),
                vertical = dimensionResource(R.dimen.marginBig)
            )
            .testTag("ProfileDialog"),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        // isBlank is true for an empty string and for one made only of whitespace, so both fall
        // back to the default avatar.
        if (userImage.isBlank()) {
            DefaultUserAvatar(
                modifier = Modifier
                    .size(Dimens.sizeImageProfile)
                    .clip(CircleShape),
                resId = R.drawable.ic_default_user_avater
            )
        } else {
            // Coil loads the image from the userImage string with a crossfade. At runtime
            // debugPlaceholder gives no placeholder, so the circle stays empty until the image
            // loads.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(userImage)
                    .crossfade(true)
                    .build(),
                contentDescription = "User Avatar",
                modifier = Modifier
                    .size(Dimens.sizeImageProfile)
                    .clip(CircleShape)
                    .align(Alignment.CenterVertically),
                placeholder = debugPlaceholder(R.drawable.preview_avatar)
            )
        }
        // userName is put into the profile_toast_massage format string. The text takes 85% of the
        // width, with padding on both sides to keep it clear of the avatar.
        Text(
            text = stringResource(R.string.profile_toast_massage, userName),
            modifier = Modifier
                .fillMaxWidth(0.85f)
                .align(Alignment.CenterVertically)
                .padding(
                    start = dimensionResource(R.dimen.marginBig),
                    end = dimensionResource(R.dimen.marginBig)
                ),
            style = MaterialTheme.typography.body2.copy(color = Color.Black)
        )
    }
}

// Placeholder painter that is only shown in the layout inspector / preview.
@Composable
fun debugPlaceholder(@DrawableRes debugPreview: Int): Painter? {
    // Outside inspection mode this returns null, so callers get no placeholder painter in the
    // running app.
    return if (LocalInspectionMode.current) painterResource(debugPreview) else null
}
