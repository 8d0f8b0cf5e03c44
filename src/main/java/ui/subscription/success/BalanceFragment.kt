/*
 * Subscription result page whose heading and primary action depend on whether a balance argument
 * was supplied. The factory stores title, description and balance in the argument bundle, and lazy
 * properties read them back on first use. A non-blank balance selects the payment variant;
 * anything else selects the top-up variant. onPrimaryAction runs the chosen variant's action.
 */
package ui.subscription.success

import android.os.Bundle
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.ixdezo.tv.R
import com.ixdezo.tv.analytics.AnalyticsScreen.ScreenType
import com.ixdezo.tv.analytics.ScreenConfig
import com.ixdezo.tv.extensions.paymentNavigator
import com.ixdezo.tv.extensions.withArgs
import com.ixdezo.tv.ui.main.image_helper.ImageHelperAware

open class BalanceFragment : SubscriptionPageFragment(), ImageHelperAware {

    companion object BalanceFactory {
        fun newInstance(title: String, description: String, balance: String?): Fragment {
            return BalanceFragment().withArgs {
                putArgs(title, description, balance)
            }
        }

        private fun Bundle.putArgs(title: String, description: String, balance: String?) {
            putString("title", title)
            putString("description", description)
            putString("balance", balance)
        }
    }

    private val screenConfig = ScreenConfig(ScreenType.EVENTS, this::class.simpleName)

    private val balance : String? by lazy { arguments?.getString("balance") }
    /**
     * Chosen once, on first access. For example, balance "12.50" gives PaymentVariant, while null,
     * empty or whitespace gives BalanceTopUpVariant.
     */
    val variant : BalanceVariant by lazy {
        if (!balance.isNullOrBlank()) BalanceVariant.PaymentVariant else BalanceVariant.BalanceTopUpVariant
    }

    override fun getAnalyticsScreen(): ScreenConfig = screenConfig

    override fun getMessage(): CharSequence = getString(variant.titleRes)

    override fun getDescription(): CharSequence = requireArguments().getString("description", "")

    override fun getSubtitle(): String? = null

    override fun getFooter(): CharSequence = ""

    /**
     * Reads the argument directly instead of the lazy field. The inner return exits getBalanceText
     * itself, so a non-blank value is formatted into the balance string and a blank one yields
     * empty. A missing argument falls through to orEmpty.
     */
    override fun getBalanceText(): String {
        return arguments?.getString("balance")?.let {
            return if (it.isNotBlank()) getString(R.string.subscription_request_balance, it) else ""
        }.orEmpty()
    }

    override fun getTitle(): CharSequence {
        return requireArguments().getString("title", "")
    }

    override fun onPrimaryAction() {
        variant.action.invoke(this)
    }

    override fun onSecondaryAction() = Unit

    sealed class BalanceVariant(
        @StringRes val titleRes : Int,
        val action : (BalanceFragment) -> Unit
    ) {
        /**
         * Closes the payment dialog only while the fragment still has a view.
         */
        object PaymentVariant : BalanceVariant(R.string.subscription_request_payment, { fragment ->
            if (fragment.view != null) fragment.paymentNavigator()?.closePaymentDialog(false)
        })

        object BalanceTopUpVariant : BalanceVariant(R.string.subscription_request_payment, { fragment ->
            fragment.paymentNavigator()?.closePaymentDialog(false)
        })
    }
}
