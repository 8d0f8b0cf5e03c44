/*
 * Fills the shared profile QR dialog with the password-recovery web-site text and the account
 * title.
 */
package com.ixdezo.tv.ui.profile.qr_code.dialog.recover

import com.ixdezo.tv.ui.profile.qr_code.dialog.AbstractProfileQrCodeDialog
import com.ixdezo.tv.R

class QRCodeRecoverDialog : AbstractProfileQrCodeDialog() {
    /**
     * Closing dismisses only this dialog, unlike the create dialog's back-stack pop.
     */
    override val dismissAction: () -> Unit = {
        dismiss()
    }

    override fun getQrCodeText(): String {
        return requireContext().getString(R.string.recover_password_in_web_site)
    }

    override fun getTitleResId(): Int {
        return R.string.app_my_account
    }
}
