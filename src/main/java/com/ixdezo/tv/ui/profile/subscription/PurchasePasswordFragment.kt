/*
 * Asks for the account password to confirm buying the asset whose id arrives under "vod_id", then
 * reports the outcome to the caller through fragment results and dismisses itself. onCreate reads
 * the id, initLiveData subscribes to the view model's confirmation and error streams, and
 * onFocusChanged either flags an empty field or sends the password to confirmPurchase. A confirmed
 * event returns the same id under "password_confirmed", while going back sends
 * "password_cancelled" with an empty bundle.
 */
package com.ixdezo.tv.ui.profile.subscription

import android.os.Bundle
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.ixdezo.tv.R
import com.ixdezo.tv.navigation.main.home.HomeContentNavigation
import com.ixdezo.tv.ui.profile.qr_code.dialog.AbstractQRCodeDialog
import com.ixdezo.tv.ui.profile.subscription.event.SubscriptionEvent
import com.ixdezo.tv.util.extension.observeIfNotNull
import com.ixdezo.tv.analytics.ScreenConfig
import com.ixdezo.tv.analytics.AnalyticsScreen.ScreenType
import tv.oneplusone.qr_code.models.QRCodeScreenType

class PurchasePasswordFragment :
    HiltSubscriptionFragment<PurchasePasswordViewModel>() {

    companion object

    private val viewModelDelegate by viewModels<PurchasePasswordViewModel>()
    override val viewModel: PurchasePasswordViewModel get() = viewModelDelegate

    private lateinit var assetId: String

    override val trackingScreen: ScreenConfig get() = screenInfo

    private val screenInfo: ScreenConfig = ScreenConfig(ScreenType.Subscription, PurchasePasswordFragment::class.simpleName)

    internal lateinit var homeNavigation: HomeContentNavigation

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing argument becomes an empty string, so later calls still get a non-null id.
        assetId = arguments?.getString("vod_id").orEmpty()
    }

    override fun getLabel(): String =
        getString(R.string.enter_your_password)

    override fun getTitle(): String? = getString(R.string.confirm_purchase)

    /**
     * The primary action opens the password-recovery QR dialog on the activity's fragment manager
     * instead of confirming.
     */
    override fun getPrimaryAction(): () -> Unit = {
        val dialog = AbstractQRCodeDialog.newInstance(QRCodeScreenType.RecoverPassword)
        dialog.show(requireActivity().supportFragmentManager, null)
    }

    override fun getBackAction(): () -> Unit = {
        setFragmentResult("password_cancelled", Bundle())
        dismiss()
    }

    override fun initLiveData() {
        observeIfNotNull(viewModel.getPasswordConfirmedEvent(), ::observerSubscriptionEvent)
        observeIfNotNull(viewModel.errorEvents, ::handleFailure)
    }

    private fun observerSubscriptionEvent(event: SubscriptionEvent) {
        // Other subscription events are ignored, and the dialog stays open.
        if (event is SubscriptionEvent.PasswordConfirmed) {
            setFragmentResult("password_confirmed", bundleOf("vod_id" to assetId))
            dismiss()
        }
    }

    override fun requestPrimaryFocus() {
        secondaryFocusRequester.requestFocus()
    }

    override fun onFocusChanged(localFocusManager: FocusManager) {
        // isBlank also catches whitespace-only input, so such a password is never sent. Focus
        // moves down and the mandatory-field message is shown instead.
        if (password.isBlank()) {
            localFocusManager.moveFocus(FocusDirection.Down)
            viewModel.setErrorMessage(getString(R.string.mandatory_password_field))
        } else {
            viewModel.confirmPurchase(assetId, password)
        }
    }
}
