package createprofile

import androidx.core.os.bundleOf
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.profile.qr_code.fragment.AbstractQRCodeFragment
import tv.oneplusone.qr_code.models.QRCodeScreenType

/** The QR code that opens profile creation on the website. */
class CreateProfileFragment : AbstractQRCodeFragment() {
    init {
        // Opened without arguments (from the menu), it still knows its screen type.
        arguments = bundleOf("SCREEN_TYPE" to QRCodeScreenType.CreateProfile)
    }

    override val screenTitle: String get() = getString(R.string.add_new_profile_in_web_site)
    override val titleRes: Int = R.string.app_my_account
}
