/*
 * Shows a Compose promo purchase screen that links its back, purchase and info actions to the
 * payment navigator, a PromoOrderViewModel and a web detail page. Once the view exists, the
 * fragment observes the view model's success and failure LiveData. A success opens a thank-you
 * dialog, which reports back through onFragmentResult. A failure opens an error dialog. The dialog
 * keeps a callback to this fragment until the view is destroyed, and starting to watch reads the
 * latest success value again to open voting.
 */
package com.ixdezo.tv.ui.profile.subscription.payment.promo.superpower

import classtag.toTag
import com.ixdezo.tv.extensions.paymentNavigator
import com.ixdezo.tv.ui.result.ActivityResultHandler
import billing.promo.PlaybackDialogDelegate
import billing.promo.ThankYouPageMapper
import ui.compose.ComposeContainer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ixdezo.android.domain.model.menu.service.AvailableOrder
import com.ixdezo.android.domain.model.menu.service.ThankYouPage
import com.ixdezo.tv.analytics.ScreenConfig
import com.ixdezo.tv.ui.main.image_helper.ImageHelperAware
import com.ixdezo.tv.ui.profile.subscription.payment.AssetData
import app.payment.state.FailureData
import com.ixdezo.tv.ui.profile.subscription.payment.model.SuccessPaymentData
import com.ixdezo.tv.ui.profile.subscription.payment.promo.common.PromoOrderViewModel
import com.ixdezo.tv.ui.profile.subscription.promo.PromoThankYouPageDialog
import com.ixdezo.tv.ui.settings.info.WebActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class SuperPowerFragment :
    HiltSuperPowerFragment(),
    ActivityResultHandler,
    ImageHelperAware {

    /**
     * Hilt injects this, so it is only ready after the fragment attaches; it turns a success
     * result into the thank-you dialog's data.
     */
    @Inject lateinit var promoThankYouPageDataManager: ThankYouPageMapper

    /**
     * Kept so onDestroyView can detach the dialog's callback; each new success result replaces it.
     */
    private var thankYouFragment: PromoThankYouPageDialog? = null

    private val viewModel by viewModels<PromoOrderViewModel>()

    /**
     * PlaybackDialogDelegate supplies this ScreenConfig under the "superpower" name and gets the
     * activity only when the lambda is called.
     */
    override val analyticDialogModel: ScreenConfig by PlaybackDialogDelegate(
        activityProvider = { activity },
        playbackDialogName = "superpower"
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observers are bound to viewLifecycleOwner, so they must be registered here, once the
        // view exists, and they stop when the view is destroyed.
        subscribeToViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base class view is discarded, and the ComposeView below is returned in its place.
        super.onCreateView(inflater, container, savedInstanceState)
        return ComposeView(requireContext()).apply {
            setContent {
                ComposeContainer {
                    // Loading state and the last focused requester are collected with lifecycle
                    // awareness, so focus is restored from the view model and each newly focused
                    // button is reported back. Back asks the navigator for the purchase message,
                    // tagged with this class. Info passes the order's full description, which may
                    // be null, as an extra. Without a payment navigator, back does nothing.
                    SuperPowerDialogScreen(
                        onBackClick = {
                            paymentNavigator()?.showPurchaseMessage(this@SuperPowerFragment::class.toTag())
                        },
                        onPurchaseClick = { viewModel.orderSubscription() },
                        onInfoClick = {
                            val intent = WebActivity.createIntent(WebActivity.Type.MoreDetails, requireContext())
                            intent.putExtra("full description", viewModel.availableOrder?.fullDesc)
                            startActivity(intent)
                        },
                        progressState = viewModel.loadingFlow.collectAsStateWithLifecycle().value,
                        lastFocusedFocusRequester = viewModel.focusRequesterFlow.collectAsStateWithLifecycle().value,
                        onButtonFocused = {
                            viewModel.setFocusRequester(it)
                        }
                    )
                }
            }
        }
    }

    override fun onDestroyView() {
        // Clearing the callback first stops the dialog from reporting to this fragment after its
        // view is gone.
        thankYouFragment?.setCallbackFragment(null)
        thankYouFragment = null
        super.onDestroyView()
    }

    // Result sent by the thank-you dialog when the user chooses to start watching
    override fun onFragmentResult(action: String, data: Bundle) {
        // Any other action from the dialog is ignored.
        if (action != "result_start_watch") return
        startWatching()
    }

    private fun subscribeToViewModel() {
        with(viewModel) {
            successData.observe(viewLifecycleOwner) { successData -> openThankYouPage(successData) }
            failureData.observe(viewLifecycleOwner) { failureData -> openErrorPage(failureData) }
        }
    }

    private fun openErrorPage(data: FailureData) {
        paymentNavigator()?.showErrorDialog(data.title, data.description, data.balance)
    }

    private fun startWatching() {
        // Nothing happens if no success value exists yet. The voting flag is true only when
        // voteMetaData is null and voting is available. For example, null metadata with
        // isVotingAvailable true gives true, while any metadata gives false.
        viewModel.successData.value?.also {
            paymentNavigator()?.showVoting(
                it.orderId,
                it.voteMetaData == null && it.isVotingAvailable,
                true,
                it.voteMetaData
            )
        }
    }

    private fun openThankYouPage(data: SuccessPaymentData) {
        // A null textUnderButton becomes an empty string before the page data is built.
        thankYouFragment = PromoThankYouPageDialog.newInstance(
            promoThankYouPageDataManager.buildPromoThankYouData(
                promoId = data.orderId,
                thankYouPage = ThankYouPage(
                    headline = data.headline,
                    description = data.description,
                    textUnderButton = data.textUnderButton.orEmpty()
                ),
                context = requireContext()
            )
        )
        // The callback is set before the dialog is shown, so its start-watching result reaches
        // onFragmentResult.
        thankYouFragment?.setCallbackFragment(this)
        thankYouFragment?.let { it.show(childFragmentManager, it.getFragmentTag()) }
    }

    companion object {

        /**
         * Stores the product under "payment_product" and the asset data, which may be null, under
         * "asset_data".
         */
        fun newInstance(product: AvailableOrder, data: AssetData?): SuperPowerFragment {
            return SuperPowerFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("payment_product", product)
                    putParcelable("asset_data", data)
                }
            }
        }
    }
}
