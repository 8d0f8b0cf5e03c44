/*
 * Builds the retry panel's content asynchronously: the view is returned empty and filled once the
 * proto auth store has been read. A null stored value gives an empty RetryDialogData, which hides
 * the text line and keeps the default retry label, so only the retry button shows. A press runs
 * the retry holder's click and then closes the panel.
 */
package com.ixdezo.tv.ui.auth.login.dialog.retry

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.lifecycleScope
import com.ixdezo.tv.R
import com.ixdezo.tv.compose.AuthErrorText
import com.ixdezo.tv.compose.FlatButton
import com.ixdezo.tv.ui.auth.login.fragment.qr_code_login.util.QrCodeLogoutManager
import com.ixdezo.tv.ui.auth.login.utils.AuthRightMeltaDexRetryClickHolder
import com.ixdezo.tv.ui.auth.login.utils.data_store.proto_data_store.ProtoAuthDataStore
import kotlinx.coroutines.launch
import ui.compose.ComposeContainer

/**
 * The sign-in's retry side panel: the text and button the sign-in navigation last wrote to the
 * retry store; the button hands the press to the sign-in screen (new code or retry) and closes.
 */
class AuthRetryErrorRightMeltaDex : HiltAuthRetryErrorDialogBase() {

    lateinit var protoDataStore: ProtoAuthDataStore

    lateinit var loginUtils: AuthRightMeltaDexRetryClickHolder

    lateinit var qrCodeLogoutManager: QrCodeLogoutManager

    companion object {
        @JvmStatic
        fun newInstance(): AuthRetryErrorRightMeltaDex = AuthRetryErrorRightMeltaDex()
    }

    override fun provideView(inflater: LayoutInflater, container: ViewGroup, bundle: Bundle?): View =
        ComposeView(requireContext()).also { view ->
            lifecycleScope.launch {
                // The suspend read runs in the fragment's lifecycle scope, so it is cancelled if
                // the fragment is destroyed before the store answers.
                val data = protoDataStore.readProtoData() as RetryDialogData? ?: RetryDialogData()
                view.setContent { ComposeContainer { RetryPanel(data) } }
            }
        }

    @androidx.compose.runtime.Composable
    private fun RetryPanel(data: RetryDialogData) {
        Column(modifier = Modifier.fillMaxWidth()) {
            // A description of 0 means no text resource was set, so the line is skipped instead of
            // looking up id 0.
            if (data.description != 0) {
                AuthErrorText(modifier = Modifier.fillMaxWidth(), text = stringResource(data.description))
            }
            // A null buttonText falls back to the common retry label.
            FlatButton(text = stringResource(data.buttonText ?: R.string.button_retry), onBtnClick = ::onRetry)
        }
    }

    /**
     * onRetryClick and dismissQuietly run in order in one coroutine, so the panel closes only
     * after the click handler returns.
     */
    private fun onRetry() {
        lifecycleScope.launch {
            loginUtils.onRetryClick()
            dismissQuietly()
        }
    }
}
