/*
 * Renders an EPG program detail screen: time period, title, up to two buttons and a description.
 * It takes its content either from a ProgramDetailState or from a ProgramDetailsViewModel, whose
 * LiveData state the second overload observes before handing play and back actions to the first
 * overload. Both buttons use a key filter that consumes any key-up whose non-repeating key-down
 * was not seen by the same node, so a key-up on its own never reaches the button. After each
 * composition, focus goes to the play button if it is shown, otherwise to the close button.
 */
package com.ixdezo.tv.ui.live.epg.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.nativeKeyEvent
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixdezo.tv.R
import com.ixdezo.tv.compose.util.withHorizontalPadding
import format.ProgramDescriptionFormatter
import logging.Logger
import theme.StyledButtonDefaults
import theme.appShapes

@Composable
private fun StyledButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable RowScope.() -> Unit
) {
    // The same interaction source is passed to Button, so its focus state is what picks the
    // focused or normal colors below.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()

    val buttonColors = if (isFocused) {
        StyledButtonDefaults.focusedColors()
    } else {
        StyledButtonDefaults.colors()
    }

    // The end padding spaces neighbouring buttons in the Row, and the key filter sits outside the
    // Button so it sees preview key events before the button does.
    val finalModifier = modifier
        .padding(end = dimensionResource(R.dimen.spacing_large))
        .consumeOnlyCompleteKeyEvent()

    Button(
        onClick = onClick,
        modifier = finalModifier,
        interactionSource = interactionSource,
        elevation = ButtonDefaults.elevation(
            defaultElevation = 0.dp,
            pressedElevation = 0.dp,
            disabledElevation = 0.dp,
            hoveredElevation = 0.dp,
            focusedElevation = 0.dp,
        ),
        shape = appShapes().button,
        colors = buttonColors,
        content = content
    )
}

@Composable
internal fun StyledTextButton(
    text: String,
    modifier: Modifier = Modifier
) {
    Text(
        text = text,
        modifier = modifier,
        style = MaterialTheme.typography.button
    )
}

@Composable
private fun Title(text: String) {
    val style = MaterialTheme.typography.h4

    Text(
        text = text,
        style = style,
        maxLines = 1
    )
}

/**
 * Consumes a key-up event unless the matching key-down (without repeat) was seen by this node.
 */
fun Modifier.consumeOnlyCompleteKeyEvent(): Modifier =
    composed {
        // Remembered per node, so each button tracks its own press; set by a fresh key-down and
        // cleared by every key-up.
        var pressed by remember { mutableStateOf(false) }

        // A repeatCount of 0 limits this to the first key-down of a press, so auto-repeat events
        // from a held key do not set the flag.
        val filterFn: (KeyEvent) -> Boolean = remember {
            { it.type == KeyEventType.KeyDown && it.nativeKeyEvent.repeatCount == 0 }
        }

        val nativeEventHandler: (KeyEvent) -> Boolean = remember {
            { event ->
                if (filterFn(event)) {
                    Logger.d("onKeyEvent: pressDown")
                    pressed = true
                }

                // Trace: a key-down with repeat 0 sets pressed, then the key-up reads notPressed
                // as false and is passed on. A key-up with no prior key-down finds pressed false
                // and is consumed. Key-down events are never consumed.
                val consumed = if (event.type == KeyEventType.KeyUp) {
                    val notPressed = !pressed
                    pressed = false
                    notPressed
                } else {
                    false
                }

                Logger.d("onKeyEvent: consumed = $consumed ${event.nativeKeyEvent}")

                consumed
            }
        }

        // Preview handlers run before the focused child's own key handling, so a consumed key-up
        // never reaches the Button.
        onPreviewKeyEvent(nativeEventHandler)
    }

@Composable
private fun Description(text: String) {
    // A blank description hides the section heading as well, so no empty heading is shown.
    if (text.isBlank()) return

    Text(
        text = stringResource(R.string.description_title),
        style = MaterialTheme.typography.h6,
        maxLines = 1,
    )

    // The raw description goes through ProgramDescriptionFormatter, and its result is what the
    // body Text shows.
    val formatted = ProgramDescriptionFormatter.build(text)

    Text(
        text = formatted,
        style = MaterialTheme.typography.body1,
    )
}

@Composable
fun EpgProgramDetails(
    programDetailsState: ProgramDetailState,
    onPrimaryClick: () -> Unit = {},
    onSecondaryClick: () -> Unit = {},
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .fillMaxHeight()
            .background(MaterialTheme.colors.background)
            .padding(start = dimensionResource(R.dimen.spacing_xlarge))
    ) {

        // A fixed top gap of 100 dp pushes the content down, separate from the start padding of
        // the column.
        Spacer(modifier = Modifier.height(100.dp))

        ProgramPeriod(
            text = programDetailsState.time
        )

        Title(programDetailsState.title)

        // Two focus requesters are created once and kept across recompositions, one for each
        // button.
        val (primaryFocusRequester, secondaryFocusRequester) = remember { FocusRequester.createRefs() }

        Row(
            modifier = Modifier.withHorizontalPadding(dimensionResource(R.dimen.spacing_xlarge))
        ) {
            // Each button is only composed when its flag is set, so its focus requester is
            // attached only in that case.
            if (programDetailsState.playButtonVisible) {
                StyledButton(
                    onClick = onPrimaryClick,
                    modifier = Modifier.focusRequester(primaryFocusRequester)
                ) {
                    StyledTextButton(
                        text = programDetailsState.playButtonTitle
                    )
                }
            }

            if (programDetailsState.closeButtonVisible) {
                StyledButton(
                    onClick = onSecondaryClick,
                    modifier = Modifier.focusRequester(secondaryFocusRequester)
                ) {
                    StyledTextButton(
                        text = ""
                    )
                }
            }
        }
        // The description column is limited to 60 percent of the available width.
        Column(
            modifier = Modifier.fillMaxWidth(0.6f)
        ) {
            Description(text = programDetailsState.description)
        }

        // SideEffect runs after every successful composition, so focus is requested again on each
        // recomposition. The checks ensure only a requester whose button was composed is used.
        SideEffect {
            if (programDetailsState.playButtonVisible) {
                primaryFocusRequester.requestFocus()
            } else if (programDetailsState.closeButtonVisible) {
                secondaryFocusRequester.requestFocus()
            }
        }
    }
}

@Composable
fun EpgProgramDetails(
    viewModel: ProgramDetailsViewModel,
) {
    // ProgramDetailState.EMPTY is shown until the LiveData emits its first value.
    val programDetailsState: ProgramDetailState by viewModel.uiState
        .observeAsState(ProgramDetailState.EMPTY)
    // Keyed on the view model, so both callbacks keep the same instances across recompositions and
    // are only rebuilt when the view model changes.
    val onPrimaryClick = remember(viewModel) { { viewModel.onPlayClicked() } }

    val onSecondaryClick = remember(viewModel) { { viewModel.onBackClicked() } }

    EpgProgramDetails(
        programDetailsState = programDetailsState,
        onPrimaryClick = onPrimaryClick,
        onSecondaryClick = onSecondaryClick,
    )
}

/**
 * Shows the program's time text on a single subtitle-styled line.
 */
@Composable
private fun ProgramPeriod(text: String) {
    Text(
        text = text,
        style = MaterialTheme.typography.subtitle1,
        maxLines = 1,
    )
}
