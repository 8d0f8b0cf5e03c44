/*
 * Shows a promo payment dialog built with Compose and sends its outcomes to the payment navigator.
 * The screen reads the view model's loading and focus flows, and its purchase button calls
 * orderSubscription. Once the view exists, observers on successData and failureData open the
 * success or error screen. A later "result_start_watch" fragment result reads the stored success
 * data to open voting. newInstance stores the product and asset data in the arguments under fixed
 * keys.
 */
package com.ixdezo.tv.ui.profile.subscription.payment.promo.nasnaga

import com.ixdezo.tv.analytics.ScreenConfig
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ixdezo.android.domain.model.menu.service.AvailableOrder
import com.ixdezo.tv.ui.main.image_helper.ImageHelperAware
import com.ixdezo.tv.ui.profile.subscription.payment.AssetData
import com.ixdezo.tv.ui.profile.subscription.payment.model.SuccessPaymentData
import com.ixdezo.tv.ui.profile.subscription.payment.promo.common.PromoOrderViewModel
import com.ixdezo.tv.ui.settings.info.WebActivity
import ui.compose.ComposeContainer
import com.ixdezo.tv.ui.result.ActivityResultHandler
import billing.promo.PlaybackDialogDelegate
import com.ixdezo.tv.extensions.paymentNavigator
import classtag.toTag
import app.payment.state.FailureData

class NasnagaFragment : HiltNasnagaFragment(), ActivityResultHandler, ImageHelperAware {
    private val viewModel: PromoOrderViewModel by viewModels()
    /**
     * The activity is passed as a lambda, so it is read only when the delegate calls it and not
     * while the fragment is being built.
     */
    override val analyticDialogModel: ScreenConfig by PlaybackDialogDelegate({ activity }, "nasnaga")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view returned by the superclass is discarded, and the fragment's content is the
        // ComposeView instead.
        super.onCreateView(inflater, container, savedInstanceState)
        return ComposeView(requireContext()).apply {
            setContent {
                ComposeContainer {
                    // Both values are collected only while the lifecycle is at least STARTED, and
                    // each new value recomposes the screen.
                    val isLoading by viewModel.loadingFlow.collectAsStateWithLifecycle()
                    val focusRequester by viewModel.focusRequesterFlow.collectAsStateWithLifecycle()

                    NasnagaDialogScreen(
                        onBackClick = {
                            paymentNavigator()?.showPurchaseMessage(this@NasnagaFragment::class.toTag())
                        },
                        onPurchaseClick = {
                            viewModel.orderSubscription()
                        },
                        onInfoClick = {
                            val intent = WebActivity.createIntent(WebActivity.Type.MoreDetails, requireContext())
                            intent.putExtra("full description", viewModel.availableOrder?.fullDesc)
                            startActivity(intent)
                        },
                        progressState = isLoading,
                        lastFocusedFocusRequester = focusRequester,
                        onButtonFocused = { viewModel.setFocusRequester(it) }
                    )
                }
            }
        }
    }

    /**
     * Only the "result_start_watch" action is handled, and every other action is ignored.
     */
    override fun onFragmentResult(action: String, data: Bundle) {
        if (action == "result_start_watch") startWatching()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observers are registered here against viewLifecycleOwner, so they are removed along
        // with the view.
        subscribeToViewModel()
    }

    private fun subscribeToViewModel() {
        viewModel.successData.observe(viewLifecycleOwner) { data ->
            openThankYouPage(data)
        }

        viewModel.failureData.observe(viewLifecycleOwner) {
            openErrorPage(it)
        }
    }

    private fun startWatching() {
        // If no success has been delivered yet, the value is null and nothing opens.
        viewModel.successData.value?.let {
            paymentNavigator()?.showVoting(
                it.orderId,
                if (it.voteMetaData == null) it.isVotingAvailable else false,
                true,
                it.voteMetaData
            )
        }
    }

    private fun openThankYouPage(data: SuccessPaymentData) {
        paymentNavigator()?.showSuccess(data)
    }

    private fun openErrorPage(it: FailureData) {
        paymentNavigator()?.showErrorDialog(it.title, it.description, it.balance)
    }

    companion object {
        fun newInstance(product: AvailableOrder, data: AssetData?) =
            NasnagaFragment().apply {
                arguments = Bundle().apply {
                    // A null AssetData is stored under its key as null.
                    putParcelable("payment_product", product)
                    putParcelable("asset_data", data)
                }
            }
    }
}
