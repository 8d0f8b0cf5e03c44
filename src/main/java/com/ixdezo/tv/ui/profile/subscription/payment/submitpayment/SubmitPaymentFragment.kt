/*
 * Shows a payment receipt on a TV screen and submits the order when its button is clicked. The
 * receipt is built in newInstance and stored in the fragment arguments. The fragment inflates the
 * layout, wires the button to the view model, and observes five streams: receipt, order result,
 * success data, failure and button state. Order outcomes go to the payment navigator that the
 * paymentNavigator extension finds. A back press releases the vote before normal back handling
 * continues.
 */
package com.ixdezo.tv.ui.profile.subscription.payment.submitpayment

import com.ixdezo.tv.extensions.paymentNavigator as findPaymentNavigator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import app.ui.binding.ScrollDetailsBinding
import com.ixdezo.android.domain.model.menu.service.AvailableOrder
import com.ixdezo.android.domain.model.menu.service.Tariff
import com.ixdezo.android.payment.domain.model.CreditCard
import com.ixdezo.tv.ui.main.image_helper.ImageHelperAware
import com.ixdezo.tv.ui.profile.subscription.event.SubscriptionEvent
import com.ixdezo.tv.ui.profile.subscription.payment.AssetData
import com.ixdezo.tv.ui.profile.subscription.payment.model.SuccessPaymentData
import com.ixdezo.tv.ui.voting.VoteMetaData
import com.ixdezo.tv.util.extension.addCustomOnBackPressedCallback
import extensions.setVisible
import com.ixdezo.tv.analytics.ScreenConfig
import com.ixdezo.tv.analytics.AnalyticsScreen.ScreenType
import tv.oneplusone.core.ui.tv.recycler.button.ProgressButtonState
import com.ixdezo.tv.util.extension.observeFlowStarted as collectWhenStarted

class SubmitPaymentFragment : SubmitPaymentFragmentBase(),
    ImageHelperAware {

    private val viewModel by viewModels<SubmitPaymentViewModel>()

    /**
     * Assigned in onCreateView. The focus request in onStart and the bindings in onViewCreated
     * depend on it, and the fragment lifecycle runs both after onCreateView.
     */
    private lateinit var layout: ScrollDetailsBinding

    private val screenConfig = ScreenConfig(
        type = ScreenType.DEFAULT,
        name = SubmitPaymentFragment::class.simpleName
    )

    override val analyticDialogModel get() = screenConfig

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        layout = ScrollDetailsBinding.inflate(inflater, container, false)
        // The lambda passes the callback itself as this, so handleBackPress can switch that same
        // callback off.
        addCustomOnBackPressedCallback { handleBackPress(this) }
        return layout.root
    }

    override fun onStart() {
        super.onStart()
        layout.progressButtonView.requestFocus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindButtonClick()
        subscribeToViewModel()
    }

    /**
     * The vote is released first. The callback is then disabled before the back press is
     * dispatched again, so the dispatcher skips this callback and runs the next handler. Otherwise
     * this callback would catch its own back press again.
     */
    private fun handleBackPress(backCallback: OnBackPressedCallback) {
        viewModel.releaseVote()
        backCallback.isEnabled = false
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    private fun bindButtonClick() {
        layout.progressButtonView.setOnClickListener {
            viewModel.submitPayment()
        }
    }

    private fun subscribeToViewModel() {
        // The four LiveData streams are tied to the view lifecycle, so observers from a destroyed
        // view are dropped and are not stacked up again.
        viewModel.getReceipt().observe(viewLifecycleOwner) { renderReceipt(it) }
        viewModel.getOrderResult().observe(viewLifecycleOwner) { handleOrderResult(it) }
        viewModel.getSuccessPaymentData().observe(viewLifecycleOwner) { showSuccess(it) }
        viewModel.getOrderFailure().observe(viewLifecycleOwner) { showFailure(it) }
        // Unlike the LiveData observers, the button state is a flow collected only while the view
        // is at least started.
        viewModel.getButtonState().collectWhenStarted(viewLifecycleOwner, ::observeButtonState)
    }

    private fun observeButtonState(buttonState: ProgressButtonState) {
        layout.progressButtonView.setProgressButtonState(buttonState)
    }

    /**
     * Only the three listed subtypes get special handling. The SuperPowerState2 result opens its
     * dialog with the promo id and thank-you data. OMO and FTTB successes get their success data
     * built by the view model. Any other result, including unmatched successes, closes the payment
     * dialog with true. If no navigator is found, each branch does nothing.
     */
    private fun handleOrderResult(order: SubscriptionEvent.OrderResult) {
        when (order) {
            is SubscriptionEvent.OrderResult.SuperPowerState2SuccessResult -> findPaymentNavigator()
                ?.toSuperPowerState2Dialog(order.promoId, order.thankYouPageData, true)

            is SubscriptionEvent.OrderResult.Success.OmoSuccess -> findPaymentNavigator()
                ?.showSuccess(viewModel.buildOmoSuccess(order))
            is SubscriptionEvent.OrderResult.Success.FttbSuccess -> findPaymentNavigator()
                ?.showSuccess(viewModel.buildFttbSuccess(order))

            else -> findPaymentNavigator()
                ?.closePaymentDialog(true)
        }
    }

    private fun showSuccess(success: SuccessPaymentData) {
        findPaymentNavigator()?.showSuccess(success)
    }

    private fun showFailure(failure: SubscriptionEvent.OrderResult.Failure) {
        findPaymentNavigator()?.showOrderFailure(failure)
    }

    /**
     * Each optional field (price, payment method, product conditions) fills its value row when
     * present. When the field is null, that row's divider, label and value are hidden together, so
     * no empty row is left on screen.
     */
    private fun renderReceipt(receipt: NewPaymentReceipt) {
        layout.title.setText(receipt.productType)
        if (receipt.price != null) {
            layout.detailsValue.setText(receipt.price)
        } else {
            layout.detailsTextDivider.setVisible(false)
            layout.detailsText.setVisible(false)
            layout.detailsValue.setVisible(false)
        }
        if (receipt.paymentMethod != null) {
            layout.textDividerValue.setText(receipt.paymentMethod)
        } else {
            layout.textDivider.setVisible(false)
            layout.textDividerText.setVisible(false)
            layout.textDividerValue.setVisible(false)
        }
        if (receipt.productConditions != null) {
            layout.textDivider3Value.setText(receipt.productConditions)
        } else {
            layout.textDivider3.setVisible(false)
            layout.textDivider3Text.setVisible(false)
            layout.textDivider3Value.setVisible(false)
        }
        layout.progressButtonView.setButtonText(receipt.submitButtonText)
    }

    companion object {
        fun newInstance(
            order: AvailableOrder?,
            card: CreditCard?,
            data: AssetData?,
            tariff: Tariff?,
            voteData: VoteMetaData?
        ): SubmitPaymentFragment {
            val args = Bundle()
            // Every input may be null, and all of them go straight to ReceiptDataHelper.create.
            // The result is saved as a Parcelable under "receipt_data", so it survives the
            // fragment being recreated.
            val receipt = ReceiptDataHelper.create(order, card, data, tariff, voteData)
            args.putParcelable("receipt_data", receipt)
            val fragment = SubmitPaymentFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
