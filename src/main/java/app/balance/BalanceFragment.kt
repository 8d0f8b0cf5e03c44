/*
 * Balance screen shown inside the payment dialog; the parent that owns the dialog supplies the
 * balance through newInstance, and this fragment only fills the base title screen's texts and
 * buttons. The primary button closes the dialog through the nearest parent PaymentNavigator, and
 * the secondary button does nothing.
 */
package app.balance

import androidx.fragment.app.Fragment
import com.ixdezo.tv.ui.profile.subscription.payment.PaymentNavigator
import fragments.findParent
import com.ixdezo.tv.R
import com.ixdezo.tv.extensions.withArgs
import com.ixdezo.tv.analytics.ScreenConfig
import com.ixdezo.tv.analytics.AnalyticsScreen.ScreenType

class BalanceFragment : BaseTitleFragment() {
    /**
     * Read lazily on first access, so the arguments set in newInstance must already be attached by
     * then.
     */
    private val balance: String? by lazy { arguments?.getString(ARG_BALANCE) }
    override val screenConfig: ScreenConfig =
        ScreenConfig(ScreenType.LANDING_SCREEN, BalanceFragment::class.simpleName)

    override val titleText: CharSequence
        get() = getString(R.string.title_payment_method)

    override val subtitleText: CharSequence
        get() = getString(R.string.your_balance)

    override val footerText: String?
        get() = null

    override val hintText: CharSequence
        get() = ""

    override val balanceMessage: String
        get() {
            // A missing or blank argument gives an empty message instead of a formatted amount.
            return if (balance.isNullOrBlank()) {
                ""
            } else {
                resources.getString(R.string.hryvnia, balance ?: "")
            }
        }

    override val actionText: CharSequence
        get() = getString(R.string.button_close)

    override fun onPrimaryAction() {
        // When no PaymentNavigator parent is found, the safe call makes the button do nothing.
        findParent<PaymentNavigator>()?.closePaymentDialog(false)
    }

    override fun onSecondaryAction() {
        // No action on secondary button
    }

    companion object {
        private const val ARG_BALANCE = "arg_balance"

        /**
         * The balance is stored in the arguments so it survives fragment recreation.
         */
        fun newInstance(balance: String): Fragment {
            return BalanceFragment().withArgs {
                putString(ARG_BALANCE, balance)
            }
        }
    }
}
