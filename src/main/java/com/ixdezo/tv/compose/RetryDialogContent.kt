/*
 * Builds a retry panel's body from a RetryDialogModel whose title, message and button text are
 * string resource ids, resolved here with stringResource.
 */
package com.ixdezo.tv.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import compose.theme.SharedTextStyle
import androidx.compose.material.Text
import retry.RetryDialogModel

/** A retry side panel's body: the model's title and message, and its button. */
@Composable
fun Content(onRetryButtonClick: () -> Unit, model: RetryDialogModel) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Text(text = stringResource(model.title), style = SharedTextStyle.regular)
        AuthErrorText(modifier = Modifier.fillMaxWidth(), text = stringResource(model.message))
        // The button only forwards the click; what a retry does is left to the caller's
        // onRetryButtonClick.
        FlatButton(text = stringResource(model.buttonText), onBtnClick = onRetryButtonClick)
    }
}
