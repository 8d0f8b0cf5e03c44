/*
 * Draws a full-screen QR code page in Jetpack Compose: an optional image background, a padded,
 * tinted container and, stacked inside it, a back button, a row of text plus the QR bitmap, and an
 * optional call-centre line. QRCodeScreen is the entry point; the other composables are its
 * building blocks. The caller's FocusRequesters tie the parts together. The left requester is
 * shared between the back button's left target and an empty focusable box, so moving left from the
 * back button triggers the menu animation. Two effects report back to the caller: the page has
 * loaded, and whether a QR bitmap is present.
 */
package com.ixdezo.tv.ui.profile.qr_code.fragment

import android.graphics.Bitmap
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.ixdezo.tv.R
import components.focusedButtonColors
import components.unfocusedButtonColors
import coil.compose.AsyncImage
import compose.theme.Dimens
import compose.theme.SharedTextStyle
import com.ixdezo.tv.compose.theme.Sizes
import com.ixdezo.tv.compose.util.textSizeResource
import com.ixdezo.tv.ui.auth.login.fragment.inactive_fttb.QRCodeImage
import com.ixdezo.tv.ui.profile.subscription.NewBackButton

/**
 * Assembles the screen and wires the callbacks. If the caller does not pass leftFocusRequester or
 * actionButtonFocusRequester, each is remembered here, so it stays the same object across
 * recompositions. qrCodeImage may be null; in that case the QR image is left out and
 * onVisibilityChanged(false) is reported.
 */
@Composable
internal fun QRCodeScreen(
    modifier: Modifier,
    qrCodeImage: Bitmap?,
    showBackButton: Boolean,
    onVisibilityChanged: (Boolean) -> Unit,
    onFragmentLoaded: () -> Unit,
    backButtonRequestFocus: FocusRequester,
    leftFocusRequester: FocusRequester = remember { FocusRequester() },
    onAnimateMenu: () -> Unit,
    onBackButtonClick: () -> Unit,
    isActionButtonVisible: Boolean,
    headerText: String = "",
    subtitleText: String = "",
    infoText: String = "",
    @StringRes qrCodeDescriptionRes: Int = R.string.qr_code_description,
    additionalInfoText: String? = null,
    isLandscape: Boolean,
    hasTopPadding: Boolean,
    btnTextRes: String = "",
    isHeaderVisible: Boolean,
    hasLeftFocus: Boolean,
    hasDownFocus: Boolean,
    showCallCenterInfo: Boolean,
    actionButtonFocusRequester: FocusRequester = remember { FocusRequester() },
    onActionButtonClick: () -> Unit = {},
    background: Any? = null,
    needAdditionalBoxVerticalContentArrangement: Arrangement.Vertical = Arrangement.Top,
    callCenterText: String? = null
) {

    Box(modifier = modifier) {

        // The background image is drawn first, so everything after it in this Box is drawn on top
        // of it.
        QRCodeBackground(background)
        QRCodeContainer(
            background = background,
            isLandscape = isLandscape,
            hasTopPadding = hasTopPadding
        ) {
            // Its down focus target is the action button's requester. That button is only composed
            // when the header and action button are visible, which is why hasDownFocus is passed
            // alongside it.
            QRCodeBackButtonIfVisible(
                isVisible = showBackButton,
                onBackClick = onBackButtonClick,
                backButtonFocusRequester = backButtonRequestFocus,
                leftFocusRequester = leftFocusRequester,
                downFocusRequester = actionButtonFocusRequester,
                hasLeftFocus = hasLeftFocus,
                hasDownFocus = hasDownFocus
            )

            QRCodeContent(
                isHeaderVisible = isHeaderVisible,
                headerText = headerText,
                subtitleText = subtitleText,
                actionButtonFocusRequester = actionButtonFocusRequester,
                onActionButtonClick = onActionButtonClick,
                isActionButtonVisible = isActionButtonVisible,
                btnTextRes = btnTextRes,
                needAdditionalBoxVerticalContentArrangement = needAdditionalBoxVerticalContentArrangement,
                infoText = infoText,
                qrCodeImage = qrCodeImage,
                qrCodeDescriptionRes = qrCodeDescriptionRes
            )

            // CallCenterInfo fills the container and aligns its text to the bottom centre. It
            // therefore overlays the bottom of the content row rather than taking a row of its
            // own.
            if (showCallCenterInfo) {
                CallCenterInfo(text = callCenterText)
            }

            // LaunchedEffect(Unit) runs once each time this branch enters composition. If
            // showBackButton goes false and then true again, onFragmentLoaded is called again.
            if (showBackButton) {
                LaunchedEffect(Unit) {
                    onFragmentLoaded()
                }
            }

        }
        // Placed outside the padded container, so it sits in the outer Box. It shares
        // leftFocusRequester with the back button's left target.
        QRCodeFocusTrigger(leftFocusRequester, showBackButton, onAnimateMenu)

        // Keyed on the bitmap, so the effect restarts whenever a different bitmap (or null) is
        // passed. For example, null, then a bitmap, then null reports false, true, false.
        LaunchedEffect(qrCodeImage) {
            onVisibilityChanged(qrCodeImage != null)
        }
    }
}

@Composable
fun QRCodeBackground(
    background: Any?
) {
    // A null background draws nothing. The container colour then switches to background_main
    // instead of surface_dark.
    if (background != null) {
        // The model is passed straight to Coil, so background may be any model type Coil's
        // AsyncImage can load.
        AsyncImage(
            model = background,
            contentDescription = "background image",
            modifier = Modifier.fillMaxSize()
        )
    }
}

@Composable
fun QRCodeBackButtonIfVisible(
    isVisible: Boolean,
    onBackClick: () -> Unit,
    backButtonFocusRequester: FocusRequester,
    leftFocusRequester: FocusRequester,
    downFocusRequester: FocusRequester,
    hasLeftFocus: Boolean,
    hasDownFocus: Boolean
) {
    // When hidden, no back button is composed at all, so its focus requesters are not attached to
    // anything.
    if (isVisible) {
        NewBackButton(
            onBackClickAction = onBackClick,
            backButtonFocusRequester = backButtonFocusRequester,
            leftFocusRequester = leftFocusRequester,
            downFocusRequester = downFocusRequester,
            hasLeftFocusTarget = hasLeftFocus,
            hasDownFocusTarget = hasDownFocus
        )
    }
}

/**
 * Lays out one centred row with two items. On the left is either the header column or the plain
 * info text; on the right is the QR image. isHeaderVisible decides the left item, the spacing and
 * the QR size together.
 */
@Composable
fun QRCodeContent(
    modifier: Modifier = Modifier,
    isHeaderVisible : Boolean,
    headerText: String,
    subtitleText: String,
    actionButtonFocusRequester: FocusRequester,
    onActionButtonClick: () -> Unit,
    isActionButtonVisible: Boolean,
    btnTextRes: String,
    needAdditionalBoxVerticalContentArrangement: Arrangement.Vertical,
    infoText: String,
    qrCodeImage: Bitmap?,
    @StringRes qrCodeDescriptionRes: Int
) {
    Row(
        modifier = modifier.fillMaxSize(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (isHeaderVisible) {
            BoxWithTitleSubtitleActionButton(
                headerText,
                subtitleText,
                actionButtonFocusRequester,
                onActionButtonClick,
                isActionButtonVisible,
                needAdditionalBoxVerticalContentArrangement,
                btnTextRes
            )
        } else {
            InfoText(infoText)
        }

        // The 48.dp gap is only added next to the plain info text. The header column has its own
        // fixed width, so it gets no gap.
        if (!isHeaderVisible) {
            Spacer(modifier = Modifier.width(48.dp))
        }

        // With a null bitmap the whole QR block is skipped, leaving only the text side centred in
        // the row.
        qrCodeImage?.let { qrCodeBitmap ->
            val inspectionMode = LocalInspectionMode.current
            // Previews have no real bitmap, so a placeholder drawable is shown there
            val qrCodeImageModel: Painter = if (inspectionMode) {
                painterResource(id = R.drawable.placeholder_qr_code)
            } else {
                BitmapPainter(qrCodeBitmap.asImageBitmap())
            }

            // With the header shown, the QR uses Sizes.dp40, the same value as the header column's
            // height, so both sides of the row match. Without the header it uses Sizes.dp36.
            // Either way it is clipped to rounded corners of Dimens.dp20.
            QRCodeImage(
                modifier = Modifier
                    .size(
                        if (isHeaderVisible) {
                            Sizes.dp40
                        } else {
                            Sizes.dp36
                        }
                    )
                    .clip(RoundedCornerShape(Dimens.dp20)),
                painter = qrCodeImageModel,
                labelRes = qrCodeDescriptionRes
            )
        }
    }

}

@Composable
fun InfoText(infoText: String) {
    Text(
        text = infoText,
        color = Color.White,
        fontSize = textSizeResource(R.dimen.text_size_small)
    )
}

/**
 * An empty, focusable Box attached to leftFocusRequester. Focus lands here when navigation moves
 * left via that requester. It only calls onAnimateMenu while the back button is visible; otherwise
 * gaining focus does nothing.
 */
@Composable
fun QRCodeFocusTrigger(
    leftFocusRequester: FocusRequester,
    isBackButtonVisible: Boolean,
    onAnimateMenu: () -> Unit
) {
    Box(
        modifier = Modifier
            .focusRequester(leftFocusRequester)
            .onFocusChanged { focusState ->
                if (focusState.isFocused && isBackButtonVisible) {
                    onAnimateMenu()
                }
            }
            .focusable()
    )
}

/**
 * The column's height is fixed at Sizes.dp40. The caller's vertical arrangement, Arrangement.Top
 * by default in QRCodeScreen, decides where the header, subtitle and button sit inside that fixed
 * height.
 */
@Composable
fun BoxWithTitleSubtitleActionButton(
    headerText: String,
    subtitleText: String,
    actionButtonFocusRequester: FocusRequester,
    onActionButtonClick: () -> Unit,
    isActionButtonVisible: Boolean,
    needAdditionalBoxVerticalContentArrangement: Arrangement.Vertical,
    btnTextRes: String
) {
    Column(
        modifier = Modifier.height(Sizes.dp40),
        verticalArrangement = needAdditionalBoxVerticalContentArrangement,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Header and subtitle share Sizes.textWidth, so long strings wrap at the same width
        // instead of widening the row.
        Text(
            text = headerText,
            modifier = Modifier.width(Sizes.textWidth),
            color = Color.White,
            style = SharedTextStyle.h3Bold
        )

        Text(
            text = subtitleText,
            modifier = Modifier
                .width(Sizes.textWidth)
                .padding(vertical = Dimens.dp20),
            color = colorResource(id = R.color.text_subtitle),
            style = SharedTextStyle.subtitle
        )

        // When hidden, the spacer is dropped too and the action button's requester stays
        // unattached. Moving focus down from the back button then needs hasDownFocus to be false.
        if (isActionButtonVisible) {
            Spacer(modifier = Modifier.height(Sizes.dp24))
            ActionButtonQRCode(onActionButtonClick, actionButtonFocusRequester, btnTextRes)
        }
    }
}

/**
 * btnTextRes is shown as literal text, not looked up as a resource. It defaults to an empty string
 * in QRCodeScreen.
 */
@Composable
fun ActionButtonQRCode(
    onClick: () -> Unit,
    buttonFocusRequester: FocusRequester,
    btnTextRes: String
) {
    // Focus is tracked locally through onFocusChanged. Each focus change recomposes the button and
    // swaps between the focused and unfocused colour sets.
    var isFocused by remember { mutableStateOf(false) }

    val colors = if (isFocused) {
        focusedButtonColors()
    } else {
        unfocusedButtonColors()
    }

    Button(
        onClick = onClick,
        modifier = Modifier
            .background(Color.Transparent, RoundedCornerShape(Dimens.buttonCornerRadius))
            .focusRequester(buttonFocusRequester)
            .onFocusChanged { isFocused = it.isFocused },
        elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp, 0.dp, 0.dp),
        colors = colors,
        contentPadding = PaddingValues(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
    ) {
        // focusable(enabled = false) keeps focus from moving into the label. Focus therefore stays
        // on the Button, where the colour swap and the requester are attached.
        Text(
            text = btnTextRes,
            modifier = Modifier
                .focusable(enabled = false)
                .padding(horizontal = Sizes.dp24, vertical = Dimens.dp20),
            color = Color.White,
            style = SharedTextStyle.subtitle
        )
    }
}

@Composable
fun CallCenterInfo(
    text: String? = null
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(),
        contentAlignment = Alignment.BottomCenter
    ) {
        val fontSize = textSizeResource(R.dimen.text_size_body)
        val infoText = stringResource(R.string.qr_info_call)
        // A null text falls back to the default phone-number string resource. An empty string is
        // still shown as given, because only null triggers the fallback.
        val number = text ?: stringResource(R.string.qr_info_phone_number)
        val highlight = colorResource(R.color.text_highlight)
        val semiTransparentWhite = colorResource(R.color.white_70)

        Text(
            text = buildAnnotatedString {
                // One paragraph holds two spans. The call prompt plus a trailing space is drawn in
                // the highlight colour, and the number in semi-transparent white, both at body
                // text size.
                withStyle(style = ParagraphStyle()) {
                    withStyle(style = SpanStyle(color = highlight, fontSize = fontSize)) {
                        append(infoText)
                        append(" ")
                    }
                    withStyle(style = SpanStyle(color = semiTransparentWhite, fontSize = fontSize)) {
                        append(number)
                    }
                }
            }
        )
    }
}

/**
 * Wraps the screen's content in a padded, coloured Box whose BoxScope lets its children overlap.
 * Horizontal padding depends on isLandscape. Vertical padding is Sizes.dp24 when hasTopPadding is
 * set, otherwise the default.
 */
@Composable
fun QRCodeContainer(
    background: Any?,
    isLandscape: Boolean,
    hasTopPadding: Boolean,
    content: @Composable BoxScope.() -> Unit
) {
    // Padding is applied before fillMaxSize and background, so the colour only covers the inset
    // area. Any background image stays visible in the padded margin around it.
    Box(
        modifier = Modifier
            .padding(
                horizontal = if (isLandscape) Sizes.landscapePadding else Sizes.defaultPadding,
                vertical = if (hasTopPadding) Sizes.dp24 else Sizes.defaultPadding
            )
            .fillMaxSize()
            .background(
                if (background != null) {
                    colorResource(R.color.surface_dark)
                } else {
                    colorResource(id = R.color.background_main)
                }
            ),
        content = content
    )
}
