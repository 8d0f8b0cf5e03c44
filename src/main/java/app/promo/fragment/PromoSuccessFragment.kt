/*
 * Shows the promo success screen: onCreate turns the productId, productName and productDate
 * arguments into a caption, onCreateView inflates a ButtonGroupBinding, and onViewCreated hides
 * the OTP-only views before wiring both buttons. The main button reports the applied promo code to
 * PromoNavigator, and the cancel button opens the subscription for the stored product id.
 */
package app.promo.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.ButtonGroupBinding
import com.ixdezo.tv.R
import javax.inject.Inject
import app.tv.navigation.PromoNavigator
import user.session.SessionManager
import ui.util.ViewVisibilityUtils

class PromoSuccessFragment : PromoSuccessBaseFragment(), View.OnClickListener {
    @Inject lateinit var navigator: PromoNavigator
    @Inject lateinit var localCache: SessionManager

    private lateinit var layout: ButtonGroupBinding

    private var productId: String? = null
    /**
     * This stays empty until onCreate builds it from the arguments.
     */
    private var promoDescription: String = ""

    companion object

    private fun setupViews() {
        layout.captionView.text = promoDescription
        layout.button.requestFocus()
        layout.button.setOnClickListener(this)
        layout.cancelButton.setOnClickListener(this)
    }

    // Subscription hints are hidden for users not signed in by one-time password
    private fun hideOtpSubscriptionViews() {
        // The views stay visible when there is no user, since a null user makes this comparison
        // false.
        if (localCache.getUser()?.isOtpAuth == false) {
            ViewVisibilityUtils.setVisible(layout.textView, false)
            ViewVisibilityUtils.setVisible(layout.cancelButton, false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        productId = getArguments()?.getString("productId")
        val productName = getArguments()?.getString("productName")
        val productDate = getArguments()?.getString("productDate")
        // Missing name or date arguments reach the format string as null.
        promoDescription = requireContext().getString(R.string.promo_success_description, productName, productDate)
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, parent, savedInstanceState)
        // parent!! throws NullPointerException when the fragment has no container, so it must be
        // added into a container view.
        layout = ButtonGroupBinding.inflate(inflater, parent!!, false)

        return layout.root
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        hideOtpSubscriptionViews()
        setupViews()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.button_group_button -> navigator.onPromocodeApplied()
            // Without a productId argument the cancel click does nothing.
            R.id.cancel_button -> productId?.let { navigator.openSubscription(it) }
        }
    }
}
