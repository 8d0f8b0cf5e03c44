/*
 * Hosts the light-start promo purchase screen as a Compose view and routes its clicks to
 * PromoOrderViewModel or the payment navigator. The view model's success LiveData opens a
 * thank-you dialog and its failure LiveData opens the navigator's error dialog. The thank-you
 * dialog reports back through onFragmentResult with "result_start_watch", which reads the latest
 * success data again to open voting. The dialog reference is kept only while the view exists and
 * is detached in onDestroyView.
 */
package com.ixdezo.tv.ui.profile.subscription.payment.promo.lightstart

import com.ixdezo.tv.analytics.ScreenConfig
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.payment.state.FailureData as PaymentFailureData
import billing.promo.PlaybackDialogDelegate
import billing.promo.ThankYouPageMapper
import com.ixdezo.android.domain.model.billing.PromoThankYouPageData
import com.ixdezo.android.domain.model.menu.service.AvailableOrder
import com.ixdezo.android.domain.model.menu.service.ThankYouPage
import com.ixdezo.tv.ui.main.image_helper.ImageHelperAware
import com.ixdezo.tv.ui.profile.subscription.payment.AssetData
import com.ixdezo.tv.ui.profile.subscription.payment.model.SuccessPaymentData
import com.ixdezo.tv.ui.profile.subscription.payment.promo.common.PromoOrderViewModel
import com.ixdezo.tv.ui.profile.subscription.promo.PromoThankYouPageDialog
import com.ixdezo.tv.ui.settings.info.WebActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import com.ixdezo.tv.extensions.paymentNavigator
import classtag.toTag
import com.ixdezo.tv.ui.result.ActivityResultHandler
import ui.compose.ComposeContainer

@AndroidEntryPoint
class LightStartFragment : HiltLightStartFragment(), ActivityResultHandler, ImageHelperAware {
    /**
     * Scoped to this fragment, so the order state and the remembered focus outlive view
     * recreation.
     */
    private val promoOrderViewModel: PromoOrderViewModel by viewModels()
    /**
     * getScreenConfig returns this same object.
     */
    override val analyticDialogModel: ScreenConfig by PlaybackDialogDelegate({ activity }, "lightstart")
    @Inject
    lateinit var promoThankYouPageDataManager: ThankYouPageMapper

    /**
     * Kept so onDestroyView can detach the callback. It is null before any success and after the
     * view is destroyed.
     */
    private var thankYouDialog: PromoThankYouPageDialog? = null

    companion object {
        /**
         * These keys match the LightStartArgs readers. A null data is stored as a null parcelable.
         */
        fun newInstance(product: AvailableOrder, data: AssetData?): LightStartFragment {
            return LightStartFragment().apply {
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
        // Called only for its side effects, because its returned view is replaced by the
        // ComposeView.
        super.onCreateView(inflater, container, savedInstanceState)
        return ComposeView(requireContext()).apply {
            setContent {
                ComposeContainer {
                    // paymentNavigator() may be null, and then back does nothing. The info extra
                    // is null when availableOrder is null. The focus requester reported by
                    // onButtonFocused is stored and fed back as lastFocusedFocusRequester, so
                    // focus can return to the last button.
                    LightStartDialogScreen(
                        onBackClick = {
                            paymentNavigator()?.showPurchaseMessage(this@LightStartFragment::class.toTag())
                        },
                        onPurchaseClick = { promoOrderViewModel.orderSubscription() },
                        onInfoClick = {
                            val intent = WebActivity.createIntent(WebActivity.Type.MoreDetails, requireContext())
                            intent.putExtra("full description", promoOrderViewModel.availableOrder?.fullDesc)
                            startActivity(intent)
                        },
                        progressState = promoOrderViewModel.loadingFlow.collectAsStateWithLifecycle().value,
                        lastFocusedFocusRequester = promoOrderViewModel.focusRequesterFlow.collectAsStateWithLifecycle().value,
                        onButtonFocused = { focusRequester -> promoOrderViewModel.setFocusRequester(focusRequester) },
                    )
                }
            }
        }
    }

    override fun onDestroyView() {
        // Detaches the callback before dropping the reference, so the dialog no longer calls into
        // this fragment once its view is gone.
        thankYouDialog?.setCallbackFragment(null)
        thankYouDialog = null
        super.onDestroyView()
    }

    fun getScreenConfig(): ScreenConfig {
        return analyticDialogModel
    }

    /**
     * Only "result_start_watch" is handled; any other action is ignored.
     */
    override fun onFragmentResult(action: String, data: Bundle) {
        when (action) {
            "result_start_watch" -> startWatching()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers need viewLifecycleOwner, which exists only from this point, and they are
        // removed when the view is destroyed.
        subscribeToViewModel()
    }

    private fun buildThankYouData(data: SuccessPaymentData): PromoThankYouPageData {
        // A null textUnderButton becomes an empty string for ThankYouPage.
        return promoThankYouPageDataManager.buildPromoThankYouData(
            promoId = data.orderId,
            thankYouPage = ThankYouPage(data.headline, data.description, data.textUnderButton.orEmpty()),
            context = requireContext(),
        )
    }

    private fun openErrorPage(data: PaymentFailureData) {
        paymentNavigator()?.showErrorDialog(data.title, data.description, data.balance)
    }

    /**
     * Each success replaces the stored dialog. The dialog is shown in the child fragment manager
     * under its own tag.
     */
    private fun openThankYouPage(data: SuccessPaymentData) {
        thankYouDialog = PromoThankYouPageDialog.newInstance(buildThankYouData(data))
        thankYouDialog?.setCallbackFragment(this)
        thankYouDialog?.let { it.show(childFragmentManager, it.getFragmentTag()) }
    }

    private fun startWatching() {
        // Does nothing when no success value is held. The second argument is true only when voting
        // is available and no vote metadata exists yet; for example, metadata null and voting
        // available gives true, while any metadata gives false.
        promoOrderViewModel.successData.value?.let {
            paymentNavigator()?.showVoting(
                it.orderId,
                it.voteMetaData == null && it.isVotingAvailable,
                true,
                it.voteMetaData
            )
        }
    }

    private fun subscribeToViewModel() {
        promoOrderViewModel.successData.observe(viewLifecycleOwner, this::openThankYouPage)
        promoOrderViewModel.failureData.observe(viewLifecycleOwner, this::openErrorPage)
    }
}
