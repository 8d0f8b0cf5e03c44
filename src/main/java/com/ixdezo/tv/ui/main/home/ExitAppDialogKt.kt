/*
 * Draws the exit confirmation screen: a full-screen background, a title pinned to the top, and a
 * centred row with No followed by Yes. The two buttons are linked as each other's next and
 * previous focus target. A one-time effect waits 250 ms, gives focus to No, then flips a state
 * flag so the screen recomposes. DialogButton picks its background from the focus state collected
 * from its own interaction source. The file also holds a ContentArea extension that defers to
 * isLandingArea.
 */
package com.ixdezo.tv.ui.main.home

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixdezo.android.domain.model.content.ContentArea
import com.ixdezo.tv.R
import com.ixdezo.tv.compose.util.clickOnEnterOrTap
import com.ixdezo.tv.compose.util.textUnitResource
import com.ixdezo.tv.util.extension.isLandingArea
import kotlinx.coroutines.delay

@Composable
fun ExitAppDialogScreen(onYesClick: () -> Unit, onNoClick: () -> Unit) {
    // The requesters are remembered so recompositions keep the same instances that the buttons'
    // focusRequester modifiers attach to.
    val focusRequesterYesButton = remember { FocusRequester() }
    val focusRequesterNoButton = remember { FocusRequester() }
    // The flag's value means nothing; only its change matters, since flipping it invalidates this
    // scope.
    val recomposition = remember { mutableStateOf(true) }
    // Reading the state makes the toggle in the effect below trigger a recomposition
    recomposition.value

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.exit_dialog_background)),
        contentAlignment = Alignment.Center
    ) {
        Text(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = dimensionResource(R.dimen.spacing_xlarge)),
            text = stringResource(R.string.exit_app_confirmation),
            color = colorResource(R.color.text_primary),
            fontSize = textUnitResource(R.dimen.text_size_title)
        )

        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Center) {
            // No comes first in the row, to the left of Yes, and gets the initial focus from the
            // effect below.
            DialogButton(
                modifier = Modifier
                    .focusRequester(focusRequesterNoButton)
                    .focusProperties { next = focusRequesterYesButton }
                    .clickOnEnterOrTap(onNoClick),
                onClick = onNoClick,
                textId = R.string.dialog_button_no
            )

            Spacer(modifier = Modifier.size(20.dp))

            DialogButton(
                modifier = Modifier
                    .focusRequester(focusRequesterYesButton)
                    .focusProperties { previous = focusRequesterNoButton }
                    .clickOnEnterOrTap(onYesClick),
                onClick = onYesClick,
                textId = R.string.dialog_button_yes
            )
        }
    }

    // The Unit key makes the effect run once when the screen enters composition, not on later
    // recompositions. If the screen leaves composition during the delay, the coroutine is
    // cancelled and focus is never requested.
    LaunchedEffect(Unit) {
        delay(250)
        focusRequesterNoButton.requestFocus()
        // For example, true becomes false, and the value read at the top of this function
        // schedules a recomposition.
        recomposition.value = !recomposition.value
    }
}

@Composable
fun DialogButton(modifier: Modifier = Modifier, onClick: () -> Unit, @StringRes textId: Int) {
    // The same source is passed to Button, so its focus interactions feed isFocused, and each
    // focus change recomposes the colour below.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused = interactionSource.collectIsFocusedAsState()
    Button(
        modifier = modifier.size(
            width = dimensionResource(R.dimen.exit_dialog_width),
            height = dimensionResource(R.dimen.exit_dialog_height)
        ),
        shape = RoundedCornerShape(4.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(
                if (isFocused.value) {
                    R.color.button_background_focused
                } else {
                    R.color.button_background_unfocused
                }
            )
        ),
        onClick = onClick,
        interactionSource = interactionSource
    ) {
        Text(
            text = stringResource(id = textId),
            color = colorResource(R.color.text_primary),
            fontSize = textUnitResource(R.dimen.text_size_button)
        )
    }
}

/**
 * Returns true exactly when isLandingArea() does.
 */
fun ContentArea.isSupported(): Boolean =
    isLandingArea()
