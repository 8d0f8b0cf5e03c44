/*
 * A full-screen Compose column on the gray_10 background with 48dp padding stacks the heading
 * texts, an optional QR image, a caption and a single button.
 */
package com.ixdezo.tv.ui.profile.subscription.promo

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.res.colorResource
import com.ixdezo.tv.R
import com.ixdezo.tv.compose.FlatButton
import compose.theme.Dimens
import compose.theme.SharedTextStyle

/**
 * The promo's second-state page: title, subtitle and description over the QR code (drawn once the
 * bitmap is there), and the continue button, which takes focus when the page opens.
 */
@Composable
fun SuperPowerState2Page(
    onContinueClicked: () -> Unit,
    title: String,
    subTitle: String,
    description: String,
    buttonText: String,
    qrCodeBitmap: Bitmap?
) {
    // One FocusRequester is remembered across recompositions so the effect below and the button
    // share it.
    val focusRequester = remember { FocusRequester() }
    // Keyed on Unit, this runs once when the page first composes, after the button's modifier is
    // attached.
    LaunchedEffect(Unit) { focusRequester.requestFocus() }
    Column(modifier = Modifier.fillMaxSize().background(colorResource(id = R.color.gray_10)).padding(Dimens.dp48)) {
        Text(text = title, color = colorResource(id = R.color.white_100), style = SharedTextStyle.h2)
        Text(text = subTitle, color = colorResource(id = R.color.white_100), style = SharedTextStyle.subtitle)
        // With a null bitmap the image and its 24dp padding are skipped, so the description sits
        // right under the subtitle. A new BitmapPainter wraps the bitmap on each recomposition.
        qrCodeBitmap?.let {
            // A null content description leaves the QR image unannounced to accessibility
            // services.
            Image(
                painter = BitmapPainter(it.asImageBitmap()),
                contentDescription = null,
                modifier = Modifier.padding(Dimens.dp24).size(Dimens.qrCodeSize)
            )
        }
        Text(text = description, color = colorResource(id = R.color.white_100), style = SharedTextStyle.caption)
        // Unlike PromoThankYouPage, this button has no top padding and sits directly under the
        // description.
        FlatButton(modifier = Modifier.focusRequester(focusRequester), text = buttonText, onBtnClick = onContinueClicked)
    }
}
