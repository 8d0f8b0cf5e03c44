package recoverpassword

import androidx.core.os.bundleOf
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.profile.qr_code.fragment.AbstractQRCodeFragment
import tv.oneplusone.qr_code.models.QRCodeScreenType

/** The QR code that opens password recovery on the website. */
class RecoverPasswordFragment : AbstractQRCodeFragment() {
    init {
        // Opened without arguments (from the menu), it still knows its screen type.
        arguments = bundleOf("SCREEN_TYPE" to QRCodeScreenType.RecoverPassword)
    }

    override val screenTitle: String get() = getString(R.string.password_fragment_forgot_password_text)
    override val titleRes: Int = R.string.app_my_account
}
