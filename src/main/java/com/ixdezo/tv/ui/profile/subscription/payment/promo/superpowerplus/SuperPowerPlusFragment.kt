/*
 * Shows a promo subscription offer for one order and hands the purchase to the shared promo view
 * model. The order is read from the arguments that newInstance sets and is used only for the
 * more-details page. The subscribe button asks the view model to order. The view model's loading
 * stream locks the screen, and its success and failure streams go to the payment navigator.
 */
package com.ixdezo.tv.ui.profile.subscription.payment.promo.superpowerplus

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.ixdezo.android.domain.model.menu.service.AvailableOrder
import com.ixdezo.tv.analytics.ScreenConfig
import com.ixdezo.tv.ui.main.image_helper.ImageHelperAware
import com.ixdezo.tv.ui.profile.subscription.payment.AssetData
import app.payment.state.FailureData
import com.ixdezo.tv.ui.profile.subscription.payment.model.SuccessPaymentData
import com.ixdezo.tv.ui.profile.subscription.payment.promo.common.PromoOrderViewModel
import com.ixdezo.tv.ui.settings.info.WebActivity
import com.ixdezo.tv.util.extension.observeFlowCreated
import app.ui.binding.SuperPowerPlusLayoutBinding
import billing.promo.PlaybackDialogDelegate
import com.ixdezo.tv.extensions.paymentNavigator
import extensions.setVisible

class SuperPowerPlusFragment : HiltSuperPowerPlusFragment(), ImageHelperAware {

    private lateinit var layout: SuperPowerPlusLayoutBinding
    private val promoOrderViewModel by viewModels<PromoOrderViewModel>()

    override val analyticDialogModel: ScreenConfig by PlaybackDialogDelegate({ activity }, "plus")

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The returned view is discarded; only the binding's root is used.
        super.onCreateView(inflater, container, savedInstanceState)
        // The binding is lateinit, so onResume and the click setup depend on it being set here
        // first.
        layout = SuperPowerPlusLayoutBinding.inflate(inflater, container, false)
        return layout.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so focus goes back to subscribe when returning from the details
        // page.
        layout.subscribeButton.requestFocus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is null if the fragment was not built through newInstance, and the details page
        // then gets a null description.
        val selectedProduct = arguments?.getParcelable<AvailableOrder>("payment_product")
        setupClickListeners(selectedProduct)
        subscribeToViewModel()
    }

    private fun subscribeToViewModel() {
        promoOrderViewModel.loadingFlow.observeFlowCreated(viewLifecycleOwner) {
            observerProgress(it)
        }
        promoOrderViewModel.successData.observe(viewLifecycleOwner) {
            openThankYouPage(it)
        }
        promoOrderViewModel.failureData.observe(viewLifecycleOwner) {
            openErrorPage(it)
        }
    }

    private fun setupClickListeners(order: AvailableOrder?) {
        with(layout) {
            // The outcome comes back later through successData or failureData, not from this call.
            subscribeButton.setOnClickListener { promoOrderViewModel.orderSubscription() }
            moreDetailsButton.setOnClickListener {
                WebActivity.createIntent(WebActivity.Type.MoreDetails, requireContext()).apply {
                    val description = order?.fullDesc
                    putExtra("full description", description)
                    startActivity(this)
                }
            }
            // Going through the dispatcher runs any registered back callbacks, just as the back
            // key would.
            closeButton.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        }
    }

    private fun observerProgress(show: Boolean) {
        // A false value is ignored, so once shown the progress stays and the buttons stay disabled
        // for this view.
        if (show) {
            showLoading()
        }
    }

    private fun showLoading() = with(layout) {
        progress.setVisible(true)
        subscribeButton.isEnabled = false
        moreDetailsButton.isEnabled = false
        closeButton.isEnabled = false
        // Moves focus off the buttons that were just disabled.
        progress.requestFocus()
    }

    private fun openErrorPage(data: FailureData) {
        // If no navigator is found, the failure is dropped without any message.
        paymentNavigator()?.showErrorDialog(
            data.title,
            data.description,
            data.balance
        )
    }

    private fun openThankYouPage(data: SuccessPaymentData) {
        paymentNavigator()?.showSuccess(data)
    }

    companion object {
        /**
         * The "payment_product" key here must match the one onViewCreated reads.
         */
        fun newInstance(product: AvailableOrder, data: AssetData?): SuperPowerPlusFragment {
            return SuperPowerPlusFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("payment_product", product)
                    putParcelable("asset_data", data)
                }
            }
        }
    }
}
