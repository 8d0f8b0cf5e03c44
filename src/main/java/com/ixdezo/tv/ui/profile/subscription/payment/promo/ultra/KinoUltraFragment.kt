/*
 * Shows a Compose promo screen for the "kino_ultra" offer inside a Fragment, where the user can
 * buy the offer, read its full description or go back. Purchases run through PromoOrderViewModel,
 * and its successData and failureData LiveData drive navigation to a thank-you page or an error
 * dialog via paymentNavigator. The view model also holds the loading flag and the last focused
 * button's FocusRequester, which the screen reads back as state. A start-watch result reuses the
 * latest success data to open voting.
 */
package com.ixdezo.tv.ui.profile.subscription.payment.promo.ultra

import com.ixdezo.tv.extensions.paymentNavigator
import classtag.toTag
import ui.compose.ComposeContainer
import billing.promo.PlaybackDialogDelegate
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ixdezo.android.domain.model.menu.service.AvailableOrder
import com.ixdezo.tv.ui.main.image_helper.ImageHelperAware
import com.ixdezo.tv.ui.profile.subscription.payment.AssetData
import app.payment.state.FailureData
import com.ixdezo.tv.ui.profile.subscription.payment.model.SuccessPaymentData
import com.ixdezo.tv.ui.profile.subscription.payment.promo.common.PromoOrderViewModel
import com.ixdezo.tv.ui.settings.info.WebActivity
import com.ixdezo.tv.ui.result.ActivityResultHandler

class KinoUltraFragment : HiltKinoUltraFragment(), ActivityResultHandler, ImageHelperAware {

    private val viewModel: PromoOrderViewModel by viewModels()
    override val analyticDialogModel by PlaybackDialogDelegate(
        { requireActivity() },
        "kino_ultra"
    )

    companion object {
        // Puts the product and the optional asset data under "payment_product" and "asset_data",
        // so whatever reads these arguments must use the same keys; data may be null.
        fun newInstance(product: AvailableOrder, data: AssetData?): KinoUltraFragment {
            return KinoUltraFragment()
                .apply {
                    arguments = Bundle().apply {
                        putParcelable("payment_product", product)
                        putParcelable("asset_data", data)
                    }
                }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The super call's return value is ignored, so the fragment's view is always the
        // ComposeView built below.
        super.onCreateView(inflater, container, savedInstanceState)
        return ComposeView(requireContext()).apply {
            setContent {
                ComposeContainer {
                    // When a button gains focus, its requester goes to the view model and comes
                    // back through focusRequesterFlow, so the last focused button is held outside
                    // the composition.
                    KinoUltraDialogScreen(
                        onBackClick = ::navigateToSubscription,
                        onPurchaseClick = ::onDetailsClicked,
                        onInfoClick = ::openMoreDetails,
                        progressState = viewModel.loadingFlow.collectAsStateWithLifecycle().value,
                        lastFocusedFocusRequester = viewModel.focusRequesterFlow.collectAsStateWithLifecycle().value,
                        onButtonFocused = ::requestFocus
                    )
                }
            }
        }
    }

    /**
     * Only "result_start_watch" is handled; any other action, and the data bundle, are ignored.
     */
    override fun onFragmentResult(action: String, data: Bundle) {
        when (action) {
            "result_start_watch" -> onStartWatchResult()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        subscribeToViewModel()
    }

    private fun navigateToSubscription() {
        paymentNavigator()?.showPurchaseMessage(this::class.toTag())
    }

    private fun onDetailsClicked() {
        viewModel.orderSubscription()
    }

    private fun onStartWatchResult() {
        // If no order has succeeded yet, successData has no value and this does nothing.
        viewModel.successData.value?.let {
            // Voting is only offered when no vote metadata is attached yet
            paymentNavigator()?.showVoting(
                it.orderId,
                it.voteMetaData == null && it.isVotingAvailable,
                true,
                it.voteMetaData
            )
        }
    }

    private fun openMoreDetails() {
        startActivity(
            WebActivity.createIntent(WebActivity.Type.MoreDetails, requireContext())
                .apply {
                    // availableOrder may be null, in which case the extra is put as null.
                    putExtra("full description", viewModel.availableOrder?.fullDesc)
                }
        )
    }

    private fun requestFocus(focusRequester: FocusRequester) {
        viewModel.setFocusRequester(focusRequester)
    }

    private fun subscribeToViewModel() {
        with(viewModel) {
            // Observers are tied to viewLifecycleOwner, so this must run once the view exists,
            // which is why onViewCreated calls it.
            successData.observe(viewLifecycleOwner, ::openThankYouPage)
            failureData.observe(viewLifecycleOwner, ::openErrorPage)
        }
    }

    private fun openThankYouPage(data: SuccessPaymentData) {
        paymentNavigator()?.showSuccess(data)
    }

    private fun openErrorPage(data: FailureData) {
        // The failure's title, description and balance are passed to the dialog unchanged.
        paymentNavigator()?.showErrorDialog(
            data.title,
            data.description,
            data.balance
        )
    }
}
