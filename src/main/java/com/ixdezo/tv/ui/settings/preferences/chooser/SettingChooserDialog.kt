/*
 * Renders a full-screen settings chooser driven by a view model's state. SettingChooserScreen
 * observes the state LiveData, draws the chooser only while the state is Content, and passes any
 * other non-Loading state to onDismiss. SettingChooser lays out a back button, a title block and a
 * vertical list of choice buttons, and puts initial focus on the choice flagged focused. A click
 * goes first to the caller's onItemClick and then to viewModel.selectItem. The back button calls
 * viewModel.handleDismiss rather than the caller's onDismiss.
 */
package com.ixdezo.tv.ui.settings.preferences.chooser

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign

import com.ixdezo.tv.R
import com.ixdezo.tv.compose.BackButton

import tv.oneplusone.core.ui.tv.recycler.button.ProgressButtonState

import compose.theme.Dimens
import compose.theme.SharedTextStyle
import compose.theme.ButtonSizes
import compose.theme.IconSizes

/**
 * Connects the view model to the stateless SettingChooser. onItemClick runs before selectItem, so
 * the caller sees each click before the view model handles it.
 */
@Composable
fun SettingChooserScreen(
    viewModel: SettingChooserViewModel,
    onDismiss: (SettingChooserState) -> Unit = {},
    onItemClick: (SettingChooserItem) -> Unit = {},
) {
    // Starts as Loading until the LiveData emits, so the first frame draws nothing and does not
    // dismiss.
    val state by viewModel.getState().observeAsState(SettingChooserState.Loading)
    // Keyed on state, so the effect restarts only when the observed value changes and not on every
    // recomposition.
    LaunchedEffect(state) {
        // Reads the delegated state once, so the check and the callback see the same value.
        val current = state
        // Every state other than Content and Loading goes to onDismiss along with the state
        // itself, so the caller can tell which outcome closed the chooser.
        if (current !is SettingChooserState.Content && current !is SettingChooserState.Loading) {
            onDismiss.invoke(current)
        }
    }
    (state as? SettingChooserState.Content)?.let { contentState ->
        SettingChooser(
            settingChooser = contentState.value,
            onItemClick = {
                onItemClick.invoke(it)
                viewModel.selectItem(it)
            },
            onDismiss = { viewModel.handleDismiss() }
        )
    }
}

/**
 * Stateless chooser layout: it only draws the given model and reports clicks and back presses
 * through its callbacks.
 */
@Suppress("FunctionName")
@Composable
fun SettingChooser(
    settingChooser: SettingChooserModel,
    onItemClick: (SettingChooserItem) -> Unit = {},
    onDismiss: () -> Unit = {}
) {
    // Remembered, so the same requester survives recompositions and stays attached to the choice
    // marked for focus.
    val focusRequester = remember { FocusRequester() }
    // Moves focus to the choice marked for focus whenever the chooser changes
    LaunchedEffect(settingChooser) {
        focusRequester.requestFocus()
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.background_dialog))
    ) {
        // Its press goes to this composable's onDismiss, which SettingChooserScreen wires to
        // viewModel.handleDismiss.
        BackButton(
            Modifier.padding(start = Dimens.spacing, top = Dimens.spacingDouble),
            onDismiss
        )
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(Dimens.spacingDouble)
                .align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // title and subTitle hold string resource IDs, which are resolved here at composition.
            TitleSettingChooser(
                title = stringResource(settingChooser.title),
                subtitle = stringResource(settingChooser.subTitle),
            )
            // fillMaxHeight with Center arrangement centers the choices vertically in the space
            // left below the title.
            Column(
                modifier = Modifier.fillMaxHeight(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The shared requester goes only to a choice whose focused flag is set. The other
                // choices get a fresh, unremembered FocusRequester on each recomposition, and
                // nothing ever asks it for focus.
                settingChooser.choices.forEachIndexed { index, item ->
                    SettingChooseItem(
                        onClick = onItemClick,
                        modifier = Modifier.focusRequester(
                            if (item.focused) focusRequester else FocusRequester()
                        ),
                        item = item
                    )
                    // Spacers go only between items. With three choices, indexes 0 and 1 are
                    // followed by a spacer and index 2 is not.
                    if (index != settingChooser.choices.size - 1) {
                        Spacer(modifier = Modifier.height(Dimens.spacingQuadruple))
                    }
                }
            }
        }
    }
}

/**
 * The title always uses h3 in white. Callers can override only the subtitle's style and color and
 * the column's alignment.
 */
@Suppress("FunctionName")
@Composable
fun TitleSettingChooser(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String,
    horizontalAlignment: Alignment.Horizontal = Alignment.CenterHorizontally,
    textStyle: TextStyle = SharedTextStyle.body,
    subtitleColor: Color = colorResource(R.color.secondary_text),
) {
    Column(
        modifier = modifier,
        horizontalAlignment = horizontalAlignment,
    ) {
        Text(
            style = SharedTextStyle.h3,
            color = colorResource(R.color.white),
            textAlign = TextAlign.Center,
            text = title,
        )

        Text(
            modifier = Modifier.padding(top = Dimens.spacingHalf),
            color = subtitleColor,
            textAlign = TextAlign.Center,
            text = subtitle,
            style = textStyle
        )
    }
}

/**
 * One choice button whose background changes with focus. It shows a spinner while its progress
 * state is IN_PROGRESS, and otherwise shows its title, with a check mark when the choice is
 * selected.
 */
@Suppress("FunctionName")
@Composable
fun SettingChooseItem(
    modifier: Modifier = Modifier,
    onClick: (SettingChooserItem) -> Unit,
    textStyle: TextStyle = SharedTextStyle.body,
    item: SettingChooserItem,
) {
    // The button is given this source so that its focus interactions can be read back here to pick
    // the background.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()

    // Each button's width comes from ButtonSizes.height, so every choice has the same width
    // whatever its title length.
    Button(
        onClick = { onClick.invoke(item) },
        modifier = modifier.width(ButtonSizes.height),
        interactionSource = interactionSource,
        shape = RoundedCornerShape(Dimens.spacingHalf),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(
                if (isFocused) R.color.window_background else R.color.setting_item_background
            )
        ),
    ) {
        // While the choice is in progress, the spinner replaces the title and check mark instead
        // of being drawn over them.
        if (item.progressState == ProgressButtonState.IN_PROGRESS) {
            CircularProgressIndicator(modifier = Modifier.size(IconSizes.size))
        } else {
            // An unselected choice draws no icon at all, so its title is the button's only
            // content.
            if (item.selected) {
                Icon(
                    painter = painterResource(R.drawable.ic_check),
                    contentDescription = "",
                    modifier = Modifier
                        .size(IconSizes.size)
                        .padding(end = Dimens.spacingQuadruple),
                    tint = colorResource(R.color.text_primary)
                )
            }
            // The text color is fixed, and only the background reacts to focus.
            Text(
                text = stringResource(item.title),
                color = colorResource(R.color.text_primary),
                style = textStyle
            )
        }
    }
}
