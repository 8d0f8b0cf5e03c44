/*
 * Subscription failure page built from a single Failure parcelable stored in the arguments under
 * the "title" key. Each lazy property, getMessage and onPrimaryAction unparcel it again. They use
 * the typed getParcelable on API 33 and newer and a safe cast below that, so a missing or
 * wrong-typed value yields null. The title comes from the failure's title resource, the
 * description from its text or description resource, and the message from its negative-button text
 * resource. The primary action maps the failure's close-button event onto the payment navigator.
 */
package ui.subscription.success

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import com.ixdezo.tv.R
import com.ixdezo.tv.analytics.AnalyticsScreen.ScreenType
import com.ixdezo.tv.analytics.ScreenConfig
import com.ixdezo.tv.extensions.paymentNavigator
import com.ixdezo.tv.extensions.withArgs
import com.ixdezo.tv.ui.profile.subscription.event.SubscriptionEvent
import com.ixdezo.tv.ui.profile.subscription.event.SubscriptionNavigationEvent

class FailureFragment : SubscriptionPageFragment() {

    companion object FailureFactory {
        fun newInstance(failure: SubscriptionEvent.OrderResult.Failure): Fragment {
            return FailureFragment().withArgs {
                putArgs(failure)
            }
        }

        // The whole failure is stored under the "title" key.
        private fun Bundle.putArgs(failure: SubscriptionEvent.OrderResult.Failure) {
            putParcelable("title", failure)
        }
    }

    /**
     * Balance carried by the failure; null when the arguments or the parcelable are absent.
     */
    private val balance: String? by lazy {
        arguments?.let { bundle ->
            val failure = if (Build.VERSION.SDK_INT >= 33) {
                bundle.getParcelable("title", SubscriptionEvent.OrderResult.Failure::class.java)
            } else {
                bundle.getParcelable<Parcelable>("title") as? SubscriptionEvent.OrderResult.Failure
            }
            failure?.balance
        }
    }

    /**
     * Description resource from the failure. Falls back to the generic API error string when the
     * arguments, the failure or its resource are missing.
     */
    private val code: Int by lazy {
        arguments?.let { bundle ->
            val failure = if (Build.VERSION.SDK_INT >= 33) {
                bundle.getParcelable("title", SubscriptionEvent.OrderResult.Failure::class.java)
            } else {
                bundle.getParcelable<Parcelable>("title") as? SubscriptionEvent.OrderResult.Failure
            }
            failure?.descriptionResId
        } ?: R.string.subscription_api_error
    }

    private val screenConfig = ScreenConfig(ScreenType.EVENTS, FailureFragment::class.simpleName)

    override fun getAnalyticsScreen(): ScreenConfig = screenConfig

    /**
     * Free-text description of the failure; when it is null, getDescription uses the resource held
     * in code instead.
     */
    private val title: String? by lazy {
        arguments?.let { bundle ->
            val failure = if (Build.VERSION.SDK_INT >= 33) {
                bundle.getParcelable("title", SubscriptionEvent.OrderResult.Failure::class.java)
            } else {
                bundle.getParcelable<Parcelable>("title") as? SubscriptionEvent.OrderResult.Failure
            }
            failure?.description
        }
    }

    /**
     * JvmName keeps this property's getter from clashing on the JVM with getSubtitle(). The value
     * resolves the failure's title resource, or is empty when there is none.
     */
    @get:JvmName("subtitleValue")
    private val subtitle : String by lazy {
        arguments?.let { bundle ->
            val failure = if (Build.VERSION.SDK_INT >= 33) {
                bundle.getParcelable("title", SubscriptionEvent.OrderResult.Failure::class.java)
            } else {
                bundle.getParcelable<Parcelable>("title") as? SubscriptionEvent.OrderResult.Failure
            }
            failure?.titleResId?.let { getString(it) }
        } ?: ""
    }

    /**
     * Uses requireArguments, so unlike the lazy fields this throws when there are no arguments.
     * The failure's negative-button text resource becomes the message, or empty when absent.
     */
    override fun getMessage(): CharSequence {
        val bundle = requireArguments()
        val failure = if (Build.VERSION.SDK_INT >= 33) {
            bundle.getParcelable("title", SubscriptionEvent.OrderResult.Failure::class.java)
        } else {
            bundle.getParcelable<Parcelable>("title") as? SubscriptionEvent.OrderResult.Failure
        }
        return failure?.negativeButtonText?.let { getString(it) } ?: ""
    }

    override fun getDescription(): CharSequence = title ?: getString(code)

    override fun getSubtitle(): String? = null

    override fun getFooter(): CharSequence = ""

    /**
     * For example, balance "100" gives the formatted balance string, while null or blank gives
     * empty.
     */
    override fun getBalanceText(): String =
        if (!balance.isNullOrBlank()) getString(R.string.subscription_request_balance, balance) else ""

    override fun getTitle(): CharSequence = subtitle

    /**
     * Does nothing when there are no arguments, no failure, or no close-button event.
     */
    override fun onPrimaryAction() {
        val bundle = arguments ?: return
        val failure = if (Build.VERSION.SDK_INT >= 33) {
            bundle.getParcelable("title", SubscriptionEvent.OrderResult.Failure::class.java)
        } else {
            bundle.getParcelable<Parcelable>("title") as? SubscriptionEvent.OrderResult.Failure
        }
        failure?.closeButtonActionEvent?.dispatchNavigation()
    }

    /**
     * NavigateBack closes the dialog, and OpenSubscriptionCallback forwards its callback type.
     * TopUpAccount calls showPaymentResult with false and the failure's balance. Each step is
     * skipped when paymentNavigator() returns null.
     */
    private fun SubscriptionNavigationEvent.dispatchNavigation() {
        when (this) {
            is SubscriptionNavigationEvent.NavigateBack -> paymentNavigator()?.closePaymentDialog(false)
            is SubscriptionNavigationEvent.OpenSubscriptionCallback -> paymentNavigator()?.handleCallback(callbackType)
            is SubscriptionNavigationEvent.TopUpAccount -> paymentNavigator()?.showPaymentResult(false, this@FailureFragment.balance)
        }
    }

    override fun onSecondaryAction() = Unit
}
