/*
 * Shows a promo dialog that names a product passed in through newInstance arguments, and forwards
 * user actions to the host returned by findHost. The binding is inflated in onCreateView and
 * filled and wired in onViewCreated, and onStart focuses the secondary button. Those later
 * callbacks rely on layout already being set. Back and the primary button ask the host to show
 * success, and the secondary button asks it to clear input.
 */
package promo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.core2.AppDefaults
import meltadex.BackPressHandler
import app.ui.binding.DialogBinding
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.profile.subscription.promo.findHost

class SubscriptionPromoFragment : AppDefaults(), BackPressHandler {

    companion object {
        private const val KEY_PRODUCT_NAME = "product_name"

        fun newInstance(productName: String): SubscriptionPromoFragment {
            return SubscriptionPromoFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_PRODUCT_NAME, productName)
                }
            }
        }
    }

    /**
     * Set by the first back press so that later presses are not consumed.
     */
    private var dismissHandled: Boolean = false
    private lateinit var layout: DialogBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        layout = DialogBinding.inflateDialog(inflater, container, false)
        return layout.root
    }

    /**
     * The first press shows success and returns true to consume the event, and any later press
     * returns false so default back handling runs. If there is no host, the call is skipped.
     */
    override fun onBackPressed(): Boolean {
        if (dismissHandled) return false

        dismissHandled = true
        findHost()?.showSuccess()

        return true
    }

    override fun onStart() {
        super.onStart()
        layout.secondaryButton.requestFocus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showProductName()
        bindClickListeners()
    }

    private fun bindClickListeners() {
        layout.run {
            secondaryButton.setOnClickListener { onPrimaryClicked() }
            primaryButton.setOnClickListener { onSecondaryClicked() }
        }
    }

    private fun onPrimaryClicked() {
        findHost()?.clearInput()
    }

    private fun onSecondaryClicked() {
        findHost()?.showSuccess()
    }

    private fun showProductName() {
        val productName = arguments?.getString(KEY_PRODUCT_NAME)
        layout.messageView.text = getString(R.string.sub_promo_message, productName)
    }
}
