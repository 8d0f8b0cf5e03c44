/*
 * Fills the shared title page from two string arguments set by newInstance. It has no footer, hint
 * or balance text, and a single close action.
 */
package com.ixdezo.tv.ui.profile.subscription.payment.tariff

import androidx.fragment.app.Fragment
import app.balance.BaseTitleFragment
import com.ixdezo.tv.R
import com.ixdezo.tv.analytics.AnalyticsScreen.ScreenType
import com.ixdezo.tv.analytics.ScreenConfig
import com.ixdezo.tv.extensions.paymentNavigator
import com.ixdezo.tv.extensions.withArgs

/** The page of a tariff the payment dialog was opened for: the tariff's name and its product; the button closes the dialog. */
class TariffDetailsFragment : BaseTitleFragment() {
    override val screenConfig = ScreenConfig(ScreenType.Payment, TariffDetailsFragment::class.simpleName)
    /**
     * A missing argument gives an empty string, so the page still shows with a blank title or
     * subtitle.
     */
    override val titleText: CharSequence get() = arguments?.getString(ARG_TARIFF_NAME).orEmpty()
    override val subtitleText: CharSequence get() = arguments?.getString(ARG_PRODUCT_ID).orEmpty()
    override val footerText: String? get() = null
    override val hintText: CharSequence get() = ""
    override val balanceMessage: String get() = ""
    override val actionText: CharSequence get() = getString(R.string.button_close)

    /**
     * Closes the dialog by passing false to the payment navigator; nothing happens when no
     * navigator is found.
     */
    override fun onPrimaryAction() {
        paymentNavigator()?.closePaymentDialog(false)
    }

    override fun onSecondaryAction() = Unit

    companion object {
        private const val ARG_TARIFF_NAME = "arg_tariff_name"
        private const val ARG_PRODUCT_ID = "arg_product_id"

        /**
         * The argument keys are private to this class, so callers go through newInstance to set
         * the tariff name and product id this page reads.
         */
        fun newInstance(tariffName: String, productId: String): Fragment = TariffDetailsFragment().withArgs {
            putString(ARG_TARIFF_NAME, tariffName)
            putString(ARG_PRODUCT_ID, productId)
        }
    }
}
