package ui.subscription.success

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.balance.titledPage
import com.ixdezo.tv.R
import com.ixdezo.tv.analytics.ScreenConfig
import com.ixdezo.tv.extensions.paymentNavigator

/**
 * A payment result page (failure, balance): title, description, subtitle, balance line and footer,
 * each shown when not empty; the primary action is labelled with the message, the secondary one
 * is cancel: after the page's own secondary action it leaves the payment dialog, as the flow's
 * going back does (closePaymentDialog).
 */
abstract class SubscriptionPageFragment : Fragment() {
    abstract fun getAnalyticsScreen(): ScreenConfig
    abstract fun getTitle(): CharSequence
    abstract fun getMessage(): CharSequence
    abstract fun getDescription(): CharSequence
    abstract fun getSubtitle(): String?
    abstract fun getFooter(): CharSequence
    abstract fun getBalanceText(): String
    abstract fun onPrimaryAction()
    abstract fun onSecondaryAction()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        titledPage(requireContext(), listOf(getTitle(), getDescription(), getSubtitle(), getBalanceText(), getFooter()),
            getMessage() to ::onPrimaryAction, getString(R.string.cancel) to { onSecondaryAction(); paymentNavigator()?.closePaymentDialog(false) })
}
