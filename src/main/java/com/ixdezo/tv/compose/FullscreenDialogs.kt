package com.ixdezo.tv.compose

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixdezo.tv.R
import compose.theme.SharedTextStyle
import tv.oneplusone.core.ui.tv.recycler.button.ProgressButtonState

/** The promo dialogs' top line: the back button (its focus wiring in backButtonModifier) and the title. */
@Composable
fun FullscreenDialogHeader(
    modifier: Modifier,
    backButtonModifier: Modifier,
    onBackClick: () -> Unit,
    @StringRes titleRes: Int,
) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = onBackClick, modifier = backButtonModifier) {
            Icon(painterResource(R.drawable.ic_button_left_back), contentDescription = "back")
        }
        Text(text = stringResource(titleRes), color = Color.White, style = SharedTextStyle.subtitle)
    }
}

/** The promo dialogs' call to action, offer name and description, one under the other. */
@Composable
fun FullscreenDialogTitle(modifier: Modifier, title: String, subtitle: String, description: String) {
    Column(modifier = modifier) {
        Text(text = title, color = Color.White, style = SharedTextStyle.h2)
        Text(text = subtitle, color = Color.White, style = SharedTextStyle.h3Bold)
        Text(text = description, color = Color.White, style = SharedTextStyle.body)
    }
}

/**
 * Purchase and info buttons side by side. The purchase button shows progress while the order runs
 * and takes no clicks then; left from purchase and up from both go to the back button. Each button
 * reports itself through onFocused when it gains focus.
 */
@Composable
fun FullscreenDialogButtons(
    modifier: Modifier,
    requester: FocusRequester,
    infoRequester: FocusRequester,
    backRequester: FocusRequester,
    onPurchaseClick: () -> Unit,
    onInfoClick: () -> Unit,
    @StringRes purchaseTextRes: Int,
    @StringRes infoTextRes: Int,
    state: ProgressButtonState,
    onFocused: (FocusRequester) -> Unit,
    @ColorRes purchaseColorRes: Int,
    @ColorRes infoColorRes: Int,
) {
    val inProgress = state == ProgressButtonState.IN_PROGRESS
    Row(modifier = modifier) {
        Button(
            onClick = { if (!inProgress) onPurchaseClick() },
            modifier = Modifier
                .focusRequester(requester)
                .focusProperties { left = backRequester; up = backRequester; right = infoRequester }
                .onFocusChanged { if (it.isFocused) onFocused(requester) },
            colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(purchaseColorRes)),
        ) {
            if (inProgress) CircularProgressIndicator() else Text(text = stringResource(purchaseTextRes))
        }
        Button(
            onClick = onInfoClick,
            modifier = Modifier
                .padding(start = 16.dp)
                .focusRequester(infoRequester)
                .focusProperties { left = requester; up = backRequester }
                .onFocusChanged { if (it.isFocused) onFocused(infoRequester) },
            colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(infoColorRes)),
        ) {
            Text(text = stringResource(infoTextRes))
        }
    }
}

/** The promo dialogs' small print at the bottom. */
@Composable
fun FullscreenDialogFooter(modifier: Modifier, @StringRes textRes: Int) {
    Text(text = stringResource(textRes), modifier = modifier, color = Color.White, style = SharedTextStyle.caption)
}
