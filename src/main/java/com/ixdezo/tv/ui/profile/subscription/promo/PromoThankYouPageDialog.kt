package com.ixdezo.tv.ui.profile.subscription.promo

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.ixdezo.tv.compose.FlatButton
import com.ixdezo.tv.compose.FullscreenDialogViews
import com.ixdezo.tv.compose.ScreenLoader
import compose.theme.Dimens
import compose.theme.SharedTextStyle
import com.ixdezo.tv.compose.theme.Sizes
import resources.R

@Composable
fun PromoBannerThankYouPage(
    onMainButtonClick: () -> Unit,
    title: String,
    description: String,
    footerText: String,
    buttonText: String,
    backgroundImage: String
) {
    ConstraintLayout(
        modifier = Modifier.fillMaxWidth().background(colorResource(id = R.color.gray_10))
    ) {
        // Only the button column and footer get constraints; the loader and image stay at the
        // parent's top-start corner.
        val (buttonsRef, subTextRef) = createRefs()

        val focusRequester = remember { FocusRequester() }
        // Runs once after the first composition, when the requester is already attached to the
        // button below, so focus lands on the button as soon as the page opens.
        LaunchedEffect(Unit) {
            focusRequester.requestFocus()
        }

        val painter = rememberAsyncImagePainter(
            ImageRequest.Builder(LocalContext.current).data(data = backgroundImage)
                .apply(block = fun ImageRequest.Builder.() {
                    crossfade(true)
                }).build()
        )
        // The loader shows only while the image is loading and is removed once loading succeeds or
        // fails.
        if (painter.state is AsyncImagePainter.State.Loading) {
            ScreenLoader()
        }

        Image(
            modifier = Modifier.fillMaxWidth(),
            painter = painter,
            contentDescription = "image"
        )

        Column(
            verticalArrangement = Arrangement.Center, modifier = Modifier
                .padding(start = Dimens.dp24)
                .constrainAs(buttonsRef) {
                    bottom.linkTo(parent.bottom)
                    // Linking both sides centres the column horizontally; the start padding shifts
                    // it right by dp24.
                    linkTo(start = parent.start, end = parent.end)
                }, horizontalAlignment = Alignment.CenterHorizontally
        ) {

            FullscreenDialogViews(
                modifier = Modifier.height(Sizes.dp300),
                title,
                description,
                "",
            )

            // This is the only focus target on the page, so the requester must stay on this button
            // for the initial focus request to land.
            FlatButton(
                modifier = Modifier
                    .height(IntrinsicSize.Max)
                    .focusRequester(focusRequester)
                    // Keeps focus on the button whichever direction is pressed
                    .focusProperties {
                        left = focusRequester
                        right = focusRequester
                        up = focusRequester
                        down = focusRequester
                    }
                    .padding(top = Dimens.dp32),
                modifier2 = Modifier.padding(horizontal = 32.dp),
                text = buttonText,
                onClick = onMainButtonClick
            )
        }
        Text(
            modifier = Modifier
                .padding(start = Dimens.dp24, bottom = Dimens.dp40)
                .constrainAs(subTextRef) {
                    // The footer sits at the bottom-end corner, raised dp40 above the parent's
                    // bottom edge.
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                },
            text = footerText,
            color = colorResource(id = R.color.white_100),
            style = SharedTextStyle.subline
        )
    }
}
