/*
 * Fills the shared profile QR dialog with the add-new-profile web-site text and the account title.
 */
package com.ixdezo.tv.ui.profile.qr_code.dialog.create

import com.ixdezo.tv.ui.profile.qr_code.dialog.AbstractProfileQrCodeDialog
import com.ixdezo.tv.R

class QRCodeCreateDialog : AbstractProfileQrCodeDialog() {
    /**
     * Closing pops the top entry of the activity's fragment back stack rather than just dismissing
     * this dialog.
     */
    override val dismissAction: () -> Unit = {
        requireActivity().supportFragmentManager.popBackStack()
    }

    override fun getQrCodeText(): String {
        return requireContext().getString(R.string.add_new_profile_in_web_site)
    }

    override fun getTitleResId(): Int {
        return R.string.app_my_account
    }
}
