/*
 * An info screen that shows a new balance. newInstance puts the balance string into an arguments
 * Bundle under a private key, and balanceTitle formats it into R.string.bs_new_balance.
 * Description stays empty, the button texts come from resources, and the screen is tracked as INFO
 * under the class's simple name.
 */
package tv.info.fragments

import android.os.Bundle
import com.ixdezo.tv.R
import com.ixdezo.tv.analytics.ScreenConfig
import com.ixdezo.tv.analytics.AnalyticsScreen.ScreenType

class BalanceInfoFragment : BaseInfoFragment() {
    override val trackingScreen: ScreenConfig = ScreenConfig(
        type = ScreenType.INFO,
        name = BalanceInfoFragment::class.simpleName
    )
    override val balanceTitle: String
        get() {
            // Missing arguments or a missing key give "", so the title is still formatted.
            val value = arguments?.getString(BALANCE) ?: ""
            return resources.getString(R.string.bs_new_balance, value)
        }
    override val description: String
        get() = ""
    override val primaryButtonText: String
        get() = resources.getString(R.string.bs_balance_action)
    override val secondaryButtonText: String
        get() = resources.getString(R.string.cancel)

    companion object {
        private const val BALANCE = "arg_balance"

        // Returns only the Bundle, so the caller must set it as the fragment's arguments.
        fun newInstance(balance: String): Bundle {
            val args = Bundle()
            args.putString(BALANCE, balance)
            return args
        }
    }
}
