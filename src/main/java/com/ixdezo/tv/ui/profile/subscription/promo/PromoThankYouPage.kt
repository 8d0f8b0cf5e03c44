/*
 * A full-screen Compose column on the gray_10 background with 48dp padding holds the bought
 * tariff's heading, the shared fullscreen dialog texts and one button.
 */
package com.ixdezo.tv.ui.profile.subscription.promo

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.colorResource
import com.ixdezo.tv.R
import com.ixdezo.tv.compose.FlatButton
import com.ixdezo.tv.compose.FullscreenDialogViews
import compose.theme.Dimens
import compose.theme.SharedTextStyle

/**
 * The page after a promo purchase: the tariff bought (purchaseTitle) over the thank-you texts, and
 * the start-watching button, which takes focus when the page opens.
 */
@Composable
fun PromoThankYouPage(
    onStartWatchClicked: () -> Unit,
    title: String,
    subTitle: String,
    description: String,
    buttonText: String,
    purchaseTitle: String
) {
    // remember keeps one FocusRequester across recompositions, so the requester this page asks for
    // focus stays the one attached to the button.
    val focusRequester = remember { FocusRequester() }
    // Keyed on Unit, the effect runs once when the page enters composition, not on every
    // recomposition, and runs after the button's focusRequester modifier is attached.
    LaunchedEffect(Unit) { focusRequester.requestFocus() }
    Column(modifier = Modifier.fillMaxSize().background(colorResource(id = R.color.gray_10)).padding(Dimens.dp48)) {
        Text(text = purchaseTitle, color = colorResource(id = R.color.white_100), style = SharedTextStyle.subtitle)
        FullscreenDialogViews(Modifier, title, subTitle, description)
        // The top padding separates the button from the texts above, and a click calls
        // onStartWatchClicked directly.
        FlatButton(modifier = Modifier.focusRequester(focusRequester).padding(top = Dimens.dp32), text = buttonText, onBtnClick = onStartWatchClicked)
    }
}
