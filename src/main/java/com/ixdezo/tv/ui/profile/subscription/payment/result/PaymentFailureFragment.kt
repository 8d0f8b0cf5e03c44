/*
 * Shows a payment-failure result dialog whose title, description and optional balance come from
 * fragment arguments set in newInstance. The balance decides the Type, and the Type supplies both
 * the primary button label and its click action. balanceTextDescription formats the balance line,
 * or returns empty text when there is no balance. Both types close through
 * event()?.closePaymentFailureDialog(), and Balance does so only while a context is attached.
 */
package com.ixdezo.tv.ui.profile.subscription.payment.result

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import base.ResultDialogFragment
import com.ixdezo.tv.R
import fragmentext.event
import com.ixdezo.tv.extensions.withArgs

open class PaymentFailureFragment : ResultDialogFragment() {
    companion object {
        fun newInstance(title: String?, description: String?, balance: String?): Fragment =
            PaymentFailureFragment().withArgs {
                putString("title", title)
                putString("description", description)
                putString("balance", balance)
            }
    }

    private val balanceLazy = lazy { arguments?.getString("balance") }
    private val balance: String? by balanceLazy

    /**
     * Resolved lazily on first access, after the arguments exist; a null, empty or whitespace-only
     * balance gives Default, so "  " maps to Default and "10" maps to Balance.
     */
    private val typeLazy = lazy { if (balance.isNullOrBlank()) Type.Default else Type.Balance }
    val type by typeLazy

    override fun title() = requireArguments().getString("title", "")
    override fun description() =
        requireArguments().getString("description", "")

    override fun noteText(): String? = null

    override fun secondaryButtonText(): CharSequence = ""

    override fun primaryButtonText() = resources.getString(type.labelRes)

    override fun onPrimaryButtonClick() {
        type.action(this)
    }

    override fun onSecondaryButtonClick() {}

    /**
     * Reads the balance argument again instead of using the balance property; a blank or missing
     * value yields "", otherwise the value fills the R.string.payment_balance format, e.g. "10"
     * becomes its argument.
     */
    override fun balanceTextDescription(): String {
        return with(arguments) {
            return@with arguments?.getString("balance").takeUnless { it.isNullOrBlank() }
                ?.let { resources.getString(R.string.payment_balance, it) } ?: ""
        }
    }

    sealed class Type(@StringRes val labelRes: Int, val action: PaymentFailureFragment.() -> Unit) {

        object Default : Type(
            labelRes = R.string.dialog_button_close,
            action = {
                val action = event()
                action?.closePaymentFailureDialog()
            },
        )

        // Closes only while the fragment is still attached to a context.
        object Balance : Type(
            labelRes = R.string.dialog_button_close,
            action = {
                if (context != null) {
                    val action = event()
                    action?.closePaymentFailureDialog()
                }
            },
        )
    }
}
