/*
 * Builds three focus-aware TV buttons on the Material TextButton. Each button keeps its own
 * remembered MutableInteractionSource, collects the focused state from it, and picks its colours
 * from resources on every recomposition. BackButton shows only a chevron icon at a fixed square
 * size. FlatButton fills the width at a given height. FlatButtonWithProgress wraps the same button
 * in a Box so that a spinner can be drawn over it while the state is IN_PROGRESS. Colour overrides
 * are passed as resource ids, and null falls back to the defaults.
 */
package com.ixdezo.tv.compose

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.ixdezo.tv.R
import compose.icons.FontAwesomeIcons
import compose.icons.fontawesomeicons.Solid
import compose.icons.fontawesomeicons.solid.ChevronLeft
import theme.AppTypography
import compose.theme.Dimens
import com.ixdezo.tv.compose.theme.Sizes
import tv.oneplusone.core.ui.tv.recycler.button.ProgressButtonState

@Composable
internal fun BackButton(
    modifier: Modifier = Modifier,
    onBtnClick: () -> Unit
) {
    // remember keeps the same interaction source across recompositions; passing it to TextButton
    // is what feeds the button's focus events into isFocused.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused = interactionSource.collectIsFocusedAsState()

    // Focus alone picks the background here: blue when focused, grey otherwise, with no override
    // parameter.
    val backgroundColor = when (isFocused.value) {
        true -> colorResource(id = R.color.blue)
        false -> colorResource(id = R.color.grey)
    }

    TextButton(
        onClick = onBtnClick,
        modifier = modifier.size(Sizes.dp50),
        interactionSource = interactionSource,
        shape = RoundedCornerShape(Dimens.dp4),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = backgroundColor
        )
    ) {
        Icon(
            imageVector = FontAwesomeIcons.Solid.ChevronLeft,
            contentDescription = null
        )
    }
}

@Composable
internal fun FlatButton(
    modifier: Modifier = Modifier,
    textModifier: Modifier = Modifier,
    enabled: Boolean = true,
    height: Dp = Dimens.dp36,
    text: String,
    textStyle: TextStyle = AppTypography.body,
    backgroundColorRes: Int? = null,
    textColorRes: Int? = null,
    onBtnClick: () -> Unit,
) {
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused = interactionSource.collectIsFocusedAsState()
    // When focused, backgroundColorRes takes priority over blue; when unfocused, the background is
    // always grey whatever was passed. For example, backgroundColorRes = R.color.white gives white
    // when focused and grey when not.
    val backgroundColor = if (isFocused.value) backgroundColorRes ?: R.color.blue else R.color.grey

    // When enabled is false, disabledBackgroundColor is used instead of backgroundColor: white
    // when focused, grey otherwise, so a disabled button still shows focus.
    TextButton(
        onClick = { onBtnClick() },
        modifier = modifier
            .height(height)
            .fillMaxWidth(),
        enabled = enabled,
        interactionSource = interactionSource,
        shape = RoundedCornerShape(Dimens.dp4),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(id = backgroundColor),
            disabledBackgroundColor = if (isFocused.value) colorResource(id = R.color.white)
            else colorResource(id = R.color.grey)
        )
    ) {
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Without focus the text takes the focused background colour
            val textColor = if (isFocused.value) textColorRes ?: R.color.black
            else backgroundColorRes ?: R.color.black
            // Example: with textColorRes = null and backgroundColorRes = R.color.white, the text
            // is black on white when focused and white on grey when unfocused.
            Text(
                text = text,
                modifier = textModifier,
                color = colorResource(id = textColor),
                style = textStyle
            )
        }
    }
}

@Composable
internal fun FlatButtonWithProgress(
    modifier: Modifier = Modifier,
    textModifier: Modifier = Modifier,
    enabled: Boolean = true,
    height: Dp = Dimens.dp36,
    text: String,
    textStyle: TextStyle = AppTypography.body,
    onBtnClick: () -> Unit,
    state: ProgressButtonState = ProgressButtonState.IDLE,
    backgroundColorRes: Int? = null,
    textColorRes: Int? = null
) {
    // Focus is tracked on the inner TextButton, which receives this source, not on the surrounding
    // Box.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused = interactionSource.collectIsFocusedAsState()

    // The Box takes the caller's modifier, height and full width. The button fills it, so the
    // progress indicator can be layered over the button's centre.
    Box(
        modifier = modifier
            .height(height)
            .fillMaxWidth()
    ) {
        val backgroundColor = if (isFocused.value) backgroundColorRes ?: R.color.blue else R.color.grey

        // The button stays enabled and focusable while a non-idle state is shown; only the click
        // is dropped.
        TextButton(
            // Clicks only go through while the button is idle
            onClick = { if (state == ProgressButtonState.IDLE) onBtnClick() },
            modifier = Modifier.fillMaxSize(),
            enabled = enabled,
            interactionSource = interactionSource,
            shape = RoundedCornerShape(Dimens.dp4),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(id = backgroundColor),
                disabledBackgroundColor = if (isFocused.value) colorResource(id = R.color.white)
                else colorResource(id = R.color.grey)
            )
        ) {
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = text,
                    modifier = textModifier,
                    color = if (state != ProgressButtonState.IN_PROGRESS) {
                        // Without focus the text takes the focused background colour
                        colorResource(
                            id = if (isFocused.value) textColorRes ?: R.color.black
                            else backgroundColorRes ?: R.color.black
                        )
                    } else {
                        // While in progress, the text is grey regardless of focus or colour
                        // overrides.
                        colorResource(id = R.color.grey)
                    },
                    style = textStyle
                )
            }
        }

        if (state == ProgressButtonState.IN_PROGRESS) {
            // Drawn after the TextButton, so it sits on top of it. requiredSize fixes the spinner
            // at 28dp even when the Box is shorter, in which case it overflows the button's
            // bounds.
            CircularProgressIndicator(
                modifier = Modifier
                    .requiredSize(28.dp)
                    .align(Alignment.Center),
                color = colorResource(id = R.color.button_progress)
            )
        }
    }
}
