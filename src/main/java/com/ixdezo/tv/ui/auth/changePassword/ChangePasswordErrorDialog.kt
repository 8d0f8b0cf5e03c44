package com.ixdezo.tv.ui.auth.changePassword

import android.os.Bundle
import com.ixdezo.tv.ui.view.meltadex.AbstractRetryRightMeltaDexCompose
import retry.RetryDialogModel

class ChangePasswordErrorDialog : AbstractRetryRightMeltaDexCompose<RetryDialogModel>() {

    // The base's isRetryAvailable reads this back, so it answers itself: retry is offered.
    override fun isRetryEnabled(): Boolean = true

    /**
     * Sends the retry result before dismissing, so the caller learns of the retry before the
     * dialog closes.
     */
    override fun getRetryAction(): () -> Unit = {
            sendResult("action_retry_request", Bundle(), true)
            dismiss()
        }
    override fun getModel(): RetryDialogModel = RetryDialogModel()
}
