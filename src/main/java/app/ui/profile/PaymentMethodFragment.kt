/*
 * Shows a payment dialog screen with one action button, reported to analytics as the Payment
 * screen. The binding is inflated in onCreateView, the click listener is set in onViewCreated, and
 * each resume moves focus to the button. A press asks the payment navigator to close the dialog,
 * passing false.
 */
package app.ui.profile

import com.ixdezo.tv.extensions.paymentNavigator
import com.ixdezo.tv.analytics.ScreenConfig
import com.ixdezo.tv.analytics.AnalyticsScreen.ScreenType as ScreenType2
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.DialogButtonsBinding

class PaymentMethodFragment: BaseSubscriptionFragment() {

    companion object Factory {

        fun create() = PaymentMethodFragment()

        private fun onPaymentClicked(fragment: PaymentMethodFragment, view: View?) {
            // If paymentNavigator returns null, the safe call skips this and nothing happens.
            fragment.paymentNavigator()?.closePaymentDialog(false)
        }
    }

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var layout: DialogButtonsBinding

    private fun setupClickListener() {
        layout.actionButton.setOnClickListener { onPaymentClicked(this, it) }
    }

    override val analyticsScreen: ScreenConfig =
        ScreenConfig(ScreenType2.Payment, PaymentMethodFragment::class.simpleName)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        layout = DialogButtonsBinding.inflate(inflater, container, false)
        return layout.root
    }

    override fun onResume() {
        super.onResume()
        // Refocusing on every resume means key navigation always starts on the button.
        layout.actionButton.requestFocus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListener()
    }

}
