/*
 * Builds the full-screen "more info" panel for an asset, made of a scrollable column and a
 * scrollbar thumb drawn on top of it. The column holds a back button with a title, an optional
 * trailer button, a description shown through a native TextView so its Spanned links work, and a
 * right-hand column of header/value pairs. On first composition, focus goes to the back button.
 * Pressing down from the back button moves focus to the trailer button when it is shown, otherwise
 * to the description title. Up/down key handlers and the scrollbar share one ScrollState, and a
 * counter sets the target offset for each down press.
 */
package com.ixdezo.tv.ui.details.assetDetails.more_info

import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.ViewCompat
import com.ixdezo.android.domain.model.asset.info.AudioLocalization
import com.ixdezo.tv.R
import compose.theme.Dimens
import compose.theme.SharedTextStyle
import com.ixdezo.tv.compose.theme.Sizes
import com.ixdezo.tv.compose.util.onUpDownKeyEvent
import com.ixdezo.tv.compose.util.verticalScrollBar
import com.ixdezo.tv.ui.live.epg.detail.applyFocusStyle
import com.ixdezo.tv.ui.profile.subscription.NewBackButton
import com.ixdezo.tv.util.extension.FeatureFlagsKt.isFeatureOneEnabled
import theme.appShapes
import components.focusedButtonColors
import components.unfocusedButtonColors
import asset.mapper.platforms
import kotlinx.coroutines.launch

/**
 * Only the sections whose inputs are non-blank or non-empty are rendered, with two exceptions: the
 * age rating label item always appears, even for an empty ageRationLabel, and "available at" falls
 * back to platforms when availableAtList is empty. trailerFocusRequester is owned by the caller
 * and is attached only while the trailer button is shown.
 */
@Composable
internal fun AssetMoreInfoScreen(
    trailerFocusRequester: FocusRequester,
    trailerButtonName: String,
    trailerLink: String = "",
    director: String = "",
    audioLocalizations: List<AudioLocalization> = emptyList(),
    availableAtList: List<String>,
    subtitles: List<String>,
    ageRationLabel: String = "",
    onTrailerClick: (String) -> Unit = {},
    onBackButtonClick: () -> Unit,
    detailText: Spanned,
    toolbarText: String,
    showBackButtonFocus: Boolean,
    countryOfProduction: String = "",
    ageRating: String = "",
) {

    // Shared by the content column and the scrollbar overlay, so the thumb follows key-driven
    // scrolling.
    val scrollState = rememberScrollState()
    val backButtonFocusRequester = remember { FocusRequester() }
    // Despite its name, this requester is attached to the description title Text. It is the back
    // button's down target when no trailer button is composed.
    val trailerButtonFocusRequested = remember { FocusRequester() }
    val scope = rememberCoroutineScope()
    // Pixel offset that the next down press scrolls to. It starts at 100, so the first press
    // animates to 150 and the second to 200. Only an up press resets it, and it is not capped here
    // against the scroll range.
    var scrollStateValue by remember { mutableStateOf(100) }

    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .verticalScroll(scrollState, enabled = true)
                .onUpDownKeyEvent(
                    {
                        // Back to the top; the next step down starts from the initial offset again
                        scope.launch {
                            // The counter is reset before scrolling, so the next down press goes
                            // to 150 again rather than continuing from the old value.
                            scrollStateValue = 100
                            scrollState.animateScrollTo(0)
                        }
                    },
                    {
                        // Each step down scrolls 50 px further
                        scope.launch {
                            scrollStateValue += 50
                            scrollState.animateScrollTo(scrollStateValue)
                        }
                    }
                )
        ) {
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                NewBackButton(
                    onBackClickAction = onBackButtonClick,
                    backButtonFocusRequester = backButtonFocusRequester,
                    downFocusRequester = if (trailerLink.isNotBlank() && !isFeatureOneEnabled()) trailerFocusRequester else trailerButtonFocusRequested,
                    hasDownFocusTarget = true
                )

                Spacer(modifier = Modifier.width(Dimens.dp12))
                Text(
                    text = toolbarText,
                    style = SharedTextStyle.body.copy(color = colorResource(R.color.white_70))
                )
            }

            Spacer(modifier = Modifier.height(Dimens.dp40))

            Row(modifier = Modifier.fillMaxWidth()) {
                // The trailer button appears only for a non-blank link and when
                // isFeatureOneEnabled() returns false.
                if (trailerLink.isNotBlank() && !isFeatureOneEnabled()) {
                    TrailerButton(
                        trailerFocusRequester = trailerFocusRequester,
                        name = trailerButtonName,
                        trailerLink = trailerLink,
                        onClick = onTrailerClick,
                    )
                    Spacer(modifier = Modifier.width(Dimens.dp12))
                }
            }

            Spacer(modifier = Modifier.height(Dimens.dp8))

            Row {
                Column(modifier = Modifier.width(Sizes.descriptionWidth)) {
                    // Carries trailerButtonFocusRequested, which is the back button's down target
                    // when no trailer is shown.
                    Text(
                        text = stringResource(R.string.description_title),
                        modifier = Modifier.focusRequester(trailerButtonFocusRequested),
                        style = SharedTextStyle.subtitleBold.copy(color = colorResource(R.color.white_70))
                    )

                    Spacer(modifier = Modifier.height(Dimens.dp26))

                    // Passes no color argument, so AndroidTextView takes the text color from this
                    // style's text_subtitle color.
                    AndroidTextView(
                        text = detailText,
                        modifier = Modifier,
                        style = SharedTextStyle.regular.copy(color = colorResource(R.color.text_subtitle))
                    )

                    Spacer(modifier = Modifier.height(Dimens.dp34))
                }

                Spacer(modifier = Modifier.width(Dimens.dp12))

                Column {
                    if (audioLocalizations.isNotEmpty()) {
                        // Joins the languages with ", " and no leading separator, so [en, de]
                        // becomes "en, de". A blank accumulator is replaced by the next item, so
                        // ["", "de"] gives "de".
                        val audio = audioLocalizations.fold("") { acc, item ->
                            if (acc.isNotBlank()) "$acc, ${item.language}" else item.language
                        }
                        RightInfoItem(header = stringResource(R.string.more_info_audio), subtitle = audio)
                    }
                    if (subtitles.isNotEmpty()) {
                        Spacer(modifier = Modifier.height(Dimens.dp12))
                        RightInfoItem(header = stringResource(R.string.more_info_subtitles), subtitle = subtitles.joinToString(", "))
                    }
                    if (availableAtList.isNotEmpty()) {
                        Spacer(modifier = Modifier.height(Dimens.dp12))
                        RightInfoItem(
                            header = stringResource(R.string.more_info_available_at),
                            subtitle = availableAtList.fold("") { acc, item ->
                                if (acc.isNotBlank()) "$acc, $item" else item
                            }
                        )
                    }else{
                        // With no availableAtList entries, the section falls back to the shared
                        // platforms list, but only when showBackButtonFocus is false. Otherwise
                        // the "available at" item is left out entirely.
                        if(!showBackButtonFocus) {
                            Spacer(modifier = Modifier.height(Dimens.dp12))
                            RightInfoItem(
                                header = stringResource(R.string.more_info_available_at),
                                subtitle = platforms.fold("") { acc, item ->
                                    if (acc.isNotBlank()) "$acc, $item" else item
                                }
                            )
                        }
                    }
                    if (countryOfProduction.isNotBlank()) {
                        Spacer(modifier = Modifier.height(Dimens.dp12))
                        RightInfoItem(header = stringResource(R.string.more_info_country), subtitle = countryOfProduction)
                    }
                    if (director.isNotBlank()) {
                        Spacer(modifier = Modifier.height(Dimens.dp12))
                        RightInfoItem(header = stringResource(R.string.more_info_director), subtitle = director)
                    }
                    if(ageRating.isNotBlank()){
                        Spacer(modifier = Modifier.height(Dimens.dp12))
                        RightInfoItem(header = stringResource(R.string.more_info_age_rating), subtitle = ageRating)
                    }

                    // Unlike the items above, this label item has no emptiness check and is always
                    // shown, followed by a trailing 12 dp gap.
                    Spacer(modifier = Modifier.height(Dimens.dp12))
                    RightInfoItem(header = stringResource(R.string.more_info_age_rating_label), subtitle = ageRationLabel)
                    Spacer(modifier = Modifier.height(Dimens.dp12))
                }
            }

            // The Unit key means this runs once per entry into the composition. It focuses the
            // requester handed to NewBackButton, so D-pad input starts on the back button.
            LaunchedEffect(Unit) {
                backButtonFocusRequester.requestFocus()
            }
        }

        // Switched on by the scrollbar modifier's callback. Nothing in this file sets it back to
        // false, so the thumb stays visible once it has appeared.
        var isScrolling by remember { mutableStateOf(false) }

        // Overlay aligned to the right-center of the Box, lifted and inset by scrollBarOffset.
        // verticalScrollBar draws against scrollState at a fixed height of Sizes.scrollBarHeight.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .offset(y = -Dimens.scrollBarOffset)
                .padding(end = Dimens.scrollBarOffset)
                .height(Sizes.scrollBarHeight)
                .verticalScrollBar(scrollState) { isScrolling = true }
                .align(Alignment.CenterEnd),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.End
        ) {
            if (isScrolling) {
                // Background track strip that fills the overlay height. It is rounded with the
                // same radius as its width.
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .width(Dimens.spaceSmall)
                        .clip(RoundedCornerShape(Dimens.spaceSmall))
                        .background(colorResource(R.color.more_info_background))
                )
            }
        }
    }
}

/**
 * Emits two children directly into the caller's layout without a wrapping container, so the gap
 * between items comes from the Spacers the caller places between calls. The value is width-limited
 * so that long joined lists wrap.
 */
@Composable
internal fun RightInfoItem(header: String, subtitle: String) {
    Text(
        text = header,
        style = SharedTextStyle.subtitleBold.copy(color = colorResource(R.color.white_70))
    )
    Spacer(modifier = Modifier.height(Dimens.dp26))
    Text(
        text = subtitle,
        modifier = Modifier.width(Sizes.infoValueWidth),
        style = SharedTextStyle.regular.copy(color = colorResource(R.color.text_regular))
    )
}

/**
 * Swaps between focused and unfocused colors as focus changes, and on click reports its own
 * trailerLink to the handler.
 */
@Composable
fun TrailerButton(
    modifier: Modifier = Modifier,
    trailerFocusRequester: FocusRequester,
    name: String,
    trailerLink: String,
    onClick: (String) -> Unit = {},
) {
    var isFocused by remember { mutableStateOf(false) }
    val colors = if (isFocused) focusedButtonColors() else unfocusedButtonColors()
    Button(
        modifier = modifier
            .wrapContentWidth()
            .wrapContentHeight()
            .onFocusChanged { isFocused = it.isFocused }
            .focusRequester(trailerFocusRequester)
            .applyFocusStyle(),
        shape = appShapes().medium,
        elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp, 0.dp, 0.dp),
        onClick = { onClick(trailerLink) },
        colors = colors,
    ) {
        // The icon, spacer and label are all marked non-focusable, so D-pad focus lands only on
        // the Button itself.
        Image(
            painter = painterResource(R.drawable.ic_play),
            contentDescription = "play button",
            modifier = Modifier
                .padding(0.5.dp)
                .width(Dimens.iconSize)
                .height(Dimens.iconSize)
                .focusable(false)
        )
        Spacer(modifier = Modifier.width(Dimens.spaceSmall).focusable(false))
        Text(
            text = name,
            modifier = Modifier.focusable(false),
            style = SharedTextStyle.action.copy(color = colorResource(R.color.text_action), letterSpacing = 0.sp)
        )
    }
}

/**
 * Bridges a Spanned into Compose through a platform TextView. The factory configures the view
 * once, and update reapplies text, color and size on each recomposition. An explicit color
 * overrides style.color.
 */
@Composable
fun AndroidTextView(
    text: Spanned,
    modifier: Modifier = Modifier,
    style: TextStyle = TextStyle.Default,
    color: Int? = null
) {
    AndroidView(
        modifier = modifier,
        factory = { context ->
            TextView(context).apply {
                // Makes the link spans in the text respond to clicks and key navigation.
                movementMethod = LinkMovementMethod.getInstance()
                // Lets accessibility services treat the whole TextView as one focusable element
                // for reading.
                ViewCompat.setScreenReaderFocusable(this, true)
            }
        },
        update = {
            it.text = text
            it.setTextColor(color ?: style.color.toArgb())
            it.textSize = style.fontSize.value
        }
    )
}
