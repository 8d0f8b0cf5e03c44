package com.ixdezo.tv.ui.auth.changePassword

import android.os.Bundle
import com.ixdezo.tv.ui.view.meltadex.AbstractRetryRightMeltaDexCompose
import retrydialog.RetryDialogModel

class ChangePasswordErrorDialog : AbstractRetryRightMeltaDexCompose<RetryDialogModel>() {

    override val isRetryEnabled: Boolean
        get() = super.isRetryAvailable()

    /**
     * Sends the retry result before dismissing, so the caller learns of the retry before the
     * dialog closes.
     */
    override val retryAction: () -> Unit
        get() = {
            sendResult("action_retry_request", Bundle(), true)
            dismiss()
        }
    override val model: RetryDialogModel
        get() = RetryDialogModel()
}
