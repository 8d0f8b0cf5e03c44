/*
 * Shows a server-error popup inside a Dialog. Its main button calls retry and its dismissal calls
 * onBackClick. Both callbacks are wrapped in remembered lambdas, so recompositions reuse the same
 * instances until the caller passes a different function.
 */
package com.ixdezo.tv.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.error.dialog.InfoPopupDialogScreen

@Composable
fun ShowServerErrorDialogWithRetry(retry: () -> Unit, onBackClick: () -> Unit) {
    // The back key dismisses through this lambda, so dismissing counts as going back.
    val dismiss = remember(onBackClick) { { onBackClick() } }
    Dialog(
        onDismissRequest = dismiss,
        properties = DialogProperties(true, false, false)
    ) {
        // Keyed on retry, so a new lambda is made only when retry itself changes.
        val onButtonClickWrapper = remember(retry) { { retry() } }
        InfoPopupDialogScreen(
            onMainButtonClick = onButtonClickWrapper,
            title = stringResource(R.string.request_server_error_title),
            description = stringResource(R.string.request_server_error_description),
            mainButtonText = stringResource(R.string.button_title_check_your_network)
        )
    }
}
