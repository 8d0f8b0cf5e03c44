/*
 * Renders a full-screen error page with a centered title and subtitle, a retry button, an optional
 * cancel button and an operator contact line at the bottom. InternetConnectionErrorScreen owns the
 * two focus requesters and wires directional focus between the buttons. It hands the title block
 * to the private InternetConnectionTitle, which only lays out the two centered texts. Clicks go
 * straight to the caller's callbacks, and the screen keeps no state beyond the remembered focus
 * requesters.
 */
package ui.internetconnectionerror

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.ixdezo.tv.R
import com.ixdezo.tv.compose.FlatButton

import compose.theme.Dimens
import compose.theme.SharedTextStyle

@Composable
fun InternetConnectionErrorScreen(
    onRetryClick: () -> Unit,
    onCancelClick: () -> Unit = {},
    showCancelButton: Byte,
    title: String,
    subtitle: String,
    retryButtonText: String,
    requestFocus: Boolean
) {
    // Remembered so the same requester survives recomposition; the focusRequester modifiers and
    // the focusProperties targets below all refer to these instances.
    val buttonFocusRequester = remember { FocusRequester() }
    // This requester is attached to the cancel button, not to the title text, and is only attached
    // when showCancelButton equals 1.
    val titleFocusRequester = remember { FocusRequester() }

    // Does nothing when requestFocus is false; when true, focus goes to the retry button, which is
    // attached to buttonFocusRequester in the same composition that launches the effect.
    val requestInitialFocus: () -> Unit = {
        if (requestFocus) {
            buttonFocusRequester.requestFocus()
        }
    }

    // Focus is requested when the screen enters composition and again whenever requestFocus
    // changes, not on every recomposition.
    LaunchedEffect(requestFocus) { requestInitialFocus() }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.error_screen_background))
    ) {
        // weight(1f) gives the title block all the height left after the button column and the
        // contact text, which pushes those two to the bottom of the screen.
        InternetConnectionTitle(
            modifier = Modifier
                .padding(top = Dimens.dp40)
                .padding(horizontal = Dimens.dp46)
                .weight(1f),
            title = title,
            subtitle = subtitle
        )

        Column(
            modifier = Modifier
                .padding(horizontal = Dimens.dp46)
                .padding(bottom = Dimens.dp20),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            FlatButton(
                modifier = Modifier
                    .focusRequester(buttonFocusRequester)
                    // Keep focus on the retry button; moving to the start reaches the cancel button when it is shown.
                    .focusProperties {
                        down = buttonFocusRequester
                        up = buttonFocusRequester
                        right = buttonFocusRequester
                        // With showCancelButton = 1, start moves to the cancel button; with 0 or
                        // any other value, it stays on retry. Left and end are not overridden
                        // here.
                        start = if (showCancelButton == 1.toByte()) titleFocusRequester else buttonFocusRequester
                    },
                onBtnClick = onRetryClick,
                text = retryButtonText
            )

            // Only the exact value 1 shows the cancel button; the start rule above uses the same
            // test, so it never points at a requester that is not attached.
            if (showCancelButton == 1.toByte()) {
                FlatButton(
                    modifier = Modifier
                        .padding(top = Dimens.dp24)
                        .focusRequester(titleFocusRequester)
                        // Moving down from the retry button leads back to it; other directions stay on this button.
                        .focusProperties {
                            // Down returns to the retry button, while up, right and start point
                            // back at this button, so focus does not leave it in those directions.
                            down = buttonFocusRequester
                            up = titleFocusRequester
                            right = titleFocusRequester
                            start = titleFocusRequester
                        },
                    text = stringResource(R.string.cancel),
                    onBtnClick = onCancelClick,
                    textStyle = SharedTextStyle.body
                        .copy(
                            letterSpacing = 0.sp
                        )
                )
            }
        }

        // Joins the two contact strings with a single space; the outer column sets no horizontal
        // alignment, so this line sits at the start edge rather than centered.
        Text(
            modifier = Modifier
                .padding(top = Dimens.dp14),
            text = "${stringResource(R.string.contact_your_operator)} ${
                    stringResource(
                        R.string.contact_your_operator_pin
                    )
                }",
            color = colorResource(R.color.text_error_title),
            style = SharedTextStyle.subtitleBold
        )
    }
}

@Composable
private fun InternetConnectionTitle(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Both texts fill the available width, so TextAlign.Center centers them across the width
        // left by the caller's horizontal padding rather than only around their own content.
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = title,
            color = colorResource(R.color.white_70),
            style = SharedTextStyle.header,
            textAlign = TextAlign.Center
        )

        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = Dimens.dp26),
            text = subtitle,
            color = colorResource(R.color.text_error_body),
            style = SharedTextStyle.subtitle,
            textAlign = TextAlign.Center
        )
    }
}
