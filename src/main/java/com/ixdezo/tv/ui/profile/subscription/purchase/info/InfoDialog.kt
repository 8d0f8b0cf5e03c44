/*
 * Shows a full-screen TV dialog that reports the outcome of a subscription or promo purchase, or
 * explains why a purchase can't go ahead. The type string passed to newInstance picks a fixed
 * screen in handleErrorType when the view is created. Later results arrive from InfoViewModel's
 * subscription action LiveData and are routed to the failure, success, pending or promo screens.
 * Each screen resets the shared button panel, fills in the title and description, and wires click
 * listeners that dismiss, navigate or send a result through resultHandler. Promo outcomes instead
 * hide the panel and show a SuccessPaymentFragment in the frame layout.
 */
package com.ixdezo.tv.ui.profile.subscription.purchase.info

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.leanback.app.ProgressBarManager
import com.ixdezo.android.domain.model.billing.SubscriptionCallbackType
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.main.MainActivity
import com.ixdezo.tv.ui.main.image_helper.ImageHelperAware
import com.ixdezo.tv.ui.profile.subscription.event.SubscriptionEvent
import com.ixdezo.tv.ui.profile.subscription.event.SubscriptionNavigationEvent
import com.ixdezo.tv.ui.settings.info.WebActivity
import com.ixdezo.tv.util.extension.popToRoot
import app.ui.binding.ActionPanelBinding
import javax.inject.Inject
import ui.subscription.success.SuccessPaymentFragment
import promo.PromoOrderIdProvider
import com.ixdezo.tv.ui.result.ActivityResultHandler
import com.ixdezo.tv.analytics.ScreenConfig
import com.ixdezo.tv.analytics.AnalyticsScreen.ScreenType
import com.ixdezo.tv.base.dialog.BaseDialog
import ui.util.ViewVisibilityUtils

class InfoDialog : HiltInfoDialog(), ImageHelperAware {

    /**
     * Starts empty and is replaced in setupScreenConfig with a dialog config whose packageId is
     * the KEY_TYPE argument.
     */
    override var analyticDialogModel: ScreenConfig = ScreenConfig.empty()

    private val viewModel: InfoViewModel by viewModels()

    private lateinit var layout: ActionPanelBinding

    @Inject
    lateinit var promoOrderIdProvider: PromoOrderIdProvider

    private val progressBarManager = ProgressBarManager()
    /**
     * Defaults to true and is overwritten from KEY_NAVIGATION in onViewCreated; goToMainAndClose
     * reads it to decide whether MainActivity is started before dismissing.
     */
    private var navigateToMain = true
    /**
     * Chooses which branch the success screen's close button takes; it starts false, so the
     * success event's own negativeButtonAction runs.
     */
    private var fromTarget = false

    /**
     * Builds a title-less dialog with a transparent background, a full-screen window and the fade
     * animation style, so the inflated panel supplies all visible chrome.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        prepareDialog()
        return Dialog(activity as Context).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            window?.attributes?.windowAnimations = R.style.AppTheme_Fade
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs before super.onViewCreated, so the screen config is already assigned when the base
        // class's onViewCreated runs.
        setupScreenConfig()
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()

        navigateToMain = arguments?.getBoolean(KEY_NAVIGATION) ?: true
        // The fixed screen is drawn after observers are attached; requestFocusOnLayout must follow
        // it, because focus depends on which buttons this step made visible.
        handleErrorType()
        requestFocusOnLayout()
    }

    private fun setupScreenConfig() {
        // Any exception while building the config is swallowed, which leaves analyticDialogModel
        // at its empty default.
        kotlin.runCatching {
            analyticDialogModel = ScreenConfig(
                type = ScreenType.DIALOG,
                name = InfoDialog::class.simpleName,
                packageId = arguments?.getString(KEY_TYPE)
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        progressBarManager.apply {
            // The progress bar is attached to the container, and a zero initial delay makes show()
            // display it at once rather than after a pause.
            setRootView(container)
            initialDelay = 0
        }
        layout = ActionPanelBinding.inflate(inflater, container, false)
        return layout.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            // The window size is applied again here, once the dialog is started, so the
            // full-screen layout from onCreateDialog still holds after the content is attached.
            it.window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }

    override fun onDestroyView() {
        // Every destruction of the view reports RESULT_OK to a target fragment if one is set,
        // whichever screen was shown. The handler is then cleared so no result can reach it after
        // the view is gone.
        targetFragment?.onActivityResult(this.targetRequestCode, Activity.RESULT_OK, null)
        resultHandler = null
        super.onDestroyView()
    }

    /**
     * Exposed to the JVM as attachResultHandler, so its bytecode name does not clash with a
     * generated setter of the same signature.
     */
    @JvmName("attachResultHandler")
    fun setResultHandler(handler: ActivityResultHandler?) {
        resultHandler = handler
    }

    private fun observeViewModel() {
        viewModel.loadingState.observe(viewLifecycleOwner) { loading ->
            setLoading(loading)
        }
        // Having an active observer is enough to consume the pending action; the values themselves
        // are ignored.
        viewModel.getFilteredSubscriberActionLiveData().observe(viewLifecycleOwner) {
            // Only consumes the pending action
        }
        // A when takes the first matching branch, so FttbSuccess is tested ahead of the broader
        // Success case; any other action type matches nothing and is ignored.
        viewModel.getSubscriptionActionLiveData().observe(viewLifecycleOwner) { action ->
            when (action) {
                is SubscriptionNavigationEvent.NavigateBack -> dismiss()
                is SubscriptionEvent.OrderResult.Success.FttbSuccess -> {
                    // A null promoId becomes an empty string, which then goes through
                    // handleFttbPromo's id comparison like any other value.
                    handleFttbPromo(action.promoId.orEmpty())
                }
                is SubscriptionEvent.OrderResult.Success -> showSuccess(action)
                is SubscriptionEvent.OrderResult.Failure -> showFailure(action)
                is SubscriptionEvent.OrderResult.PromoSuccess -> handlePromoOrderType(action.promoId.orEmpty())
            }
        }
    }

    /**
     * Compares the KEY_TYPE argument exactly and case-sensitively against the companion constants;
     * a null or unknown type matches no branch and leaves the inflated layout untouched. For
     * example, "not enough money" builds an INFO_TYPE failure whose close button sends
     * TopUpAccount and carries the KEY_BALANCE argument.
     */
    private fun handleErrorType() {
        val balance = arguments?.getString(KEY_BALANCE)
        when (arguments?.getString(KEY_TYPE)) {
            CHANNEL_ERROR_NOT_PACKAGE_INCLUDED -> {
                showFailure(
                    SubscriptionEvent.OrderResult.Failure(
                        type = ERROR_TYPE,
                        titleResId = R.string.subscription_settings_can_not_connect_channel,
                        descriptionResId = R.string.subscription_settings_all_channels_in_purchased_packages,
                        negativeButtonText = R.string.subscription_fail_negative,
                        closeButtonActionEvent = SubscriptionNavigationEvent.NavigateBack
                    )
                )
            }

            ASSET_ERROR_NOT_PACKAGE_INCLUDED -> {
                showFailure(
                    SubscriptionEvent.OrderResult.Failure(
                        type = ERROR_TYPE,
                        titleResId = R.string.subscription_settings_can_not_connect_asset,
                        descriptionResId = R.string.subscription_settings_all_assets_in_purchased_packages,
                        negativeButtonText = R.string.subscription_fail_negative,
                        closeButtonActionEvent = SubscriptionNavigationEvent.NavigateBack
                    )
                )
            }

            CONTENT_UNAVAILABLE_IN_YOUR_REGION -> showContentUnavailable()
            NUMBER_NOT_EXIST -> {
                showFailure(
                    SubscriptionEvent.OrderResult.Failure(
                        type = INFO_TYPE,
                        titleResId = R.string.subscription_settings_number_not_exist_title,
                        descriptionResId = R.string.subscription_settings_number_not_exist_description,
                        negativeButtonText = R.string.subscription_fail_negative,
                        closeButtonActionEvent = SubscriptionNavigationEvent.NavigateBack
                    )
                )
            }

            NO_SUBSCRIPTIONS_AVAILABLE_FOR_NUMBER -> {
                showFailure(
                    SubscriptionEvent.OrderResult.Failure(
                        type = INFO_TYPE,
                        titleResId = R.string.subscription_purchase_not_available_redirect_to_building,
                        descriptionResId = R.string.subscription_purchase_not_available_contact_manager,
                        negativeButtonText = R.string.subscription_fail_negative,
                        closeButtonActionEvent = SubscriptionNavigationEvent.NavigateBack
                    )
                )
            }

            NO_SUBSCRIPTIONS_AVAILABLE_FOR_NUMBER_SUGGEST_ACTIVATION -> {
                showFailure(
                    SubscriptionEvent.OrderResult.Failure(
                        type = INFO_TYPE,
                        titleResId = R.string.how_cancel_subscription_title,
                        descriptionResId = R.string.no_subscriptions_available_for_the_number_fttb_description,
                        negativeButtonText = R.string.subscription_fail_negative,
                        closeButtonActionEvent = SubscriptionNavigationEvent.NavigateBack
                    )
                )
            }

            PACKAGE_ALREADY_CONNECTED -> {
                showFailure(
                    SubscriptionEvent.OrderResult.Failure(
                        type = ERROR_TYPE,
                        titleResId = R.string.subscription_package_already_connected_title,
                        descriptionResId = R.string.subscription_package_already_connected_error,
                        negativeButtonText = R.string.subscription_fail_negative,
                        closeButtonActionEvent = SubscriptionNavigationEvent.NavigateBack,
                        statusCode = 111
                    )
                )
            }

            STREAM_LIMIT_EXCEEDED -> showStreamLimit()

            NOT_ENOUGH_MONEY -> {
                showFailure(
                    SubscriptionEvent.OrderResult.Failure(
                        type = INFO_TYPE,
                        titleResId = R.string.subscription_purchase_not_available_top_up_account,
                        descriptionResId = R.string.subscription_purchase_not_available_account_has_zero_funds,
                        negativeButtonText = R.string.subscription_fail_negative,
                        closeButtonActionEvent = SubscriptionNavigationEvent.TopUpAccount,
                        balance = balance
                    )
                )
            }

            NO_SUBSCRIPTIONS_AVAILABLE -> {
                showFailure(
                    SubscriptionEvent.OrderResult.Failure(
                        type = INFO_TYPE,
                        titleResId = R.string.subscription_purchase_not_available,
                        descriptionResId = R.string.subscription_purchase_no_available_subscriptions,
                        negativeButtonText = R.string.subscription_purchase_no_available_subscriptions_negative,
                        closeButtonActionEvent = SubscriptionNavigationEvent.OpenSubscriptionCallback(
                            SubscriptionCallbackType.NoAvailableSubscriptions
                        )
                    )
                )
            }

            NOT_ALLOWED_TO_PURCHASE -> {
                showFailure(
                    SubscriptionEvent.OrderResult.Failure(
                        type = INFO_TYPE,
                        titleResId = R.string.subscription_settings_no_allow_buy_package_via_this_number,
                        descriptionResId = R.string.subscription_settings_payment_via_administrator,
                        negativeButtonText = R.string.subscription_fail_negative,
                        closeButtonActionEvent = SubscriptionNavigationEvent.NavigateBack
                    )
                )
            }

            GET_HOW_CANCEL_SUBSCRIPTIONS -> showCancelInfo()
        }
    }

    /**
     * Maps the close-button event of a failure screen onto its action: dismissing directly, or
     * first returning a callback or balance result to resultHandler.
     */
    private fun handleNavigationEvent(event: SubscriptionNavigationEvent) {
        when (event) {
            is SubscriptionNavigationEvent.NavigateBack -> dismiss()
            is SubscriptionNavigationEvent.OpenSubscriptionCallback -> returnCallbackResult(event.callbackType)
            is SubscriptionNavigationEvent.TopUpAccount -> returnBalanceResult()
        }
    }

    /**
     * Every screen builder calls this first, so buttons, the icon and the secondary button's
     * background left over from an earlier screen don't carry into the next one.
     */
    private fun resetButtons() {
        ViewVisibilityUtils.hide(layout.buttonRow)
        ViewVisibilityUtils.hide(layout.secondaryButton)
        ViewVisibilityUtils.hide(layout.primaryButton)
        ViewVisibilityUtils.hide(layout.button)
        ViewVisibilityUtils.hide(layout.iconView)
        layout.secondaryButton.setBackgroundResource(R.drawable.settings_item_background)
    }

    private fun openTermsOfService() {
        // The stored subscription action is cleared before leaving, the terms-of-service web page
        // is opened, and only then is the dialog dismissed.
        viewModel.clearSubscriptionAction()
        startActivity(WebActivity.createIntent(WebActivity.Type.ToS, requireContext()))
        dismiss()
    }

    private fun returnBalanceResult() {
        // A missing KEY_BALANCE argument is sent as an empty string rather than null.
        val balance = arguments?.getString(KEY_BALANCE).orEmpty()
        resultHandler?.onFragmentResult(
            REQUEST_KEY,
            bundleOf(BALANCE_BUNDLE_KEY to balance)
        )
        dismiss()
    }

    private fun returnCallbackResult(callbackType: SubscriptionCallbackType) {
        resultHandler?.onFragmentResult(
            REQUEST_CALLBACK_KEY,
            bundleOf(REQUEST_CALLBACK_DATA_KEY to callbackType)
        )
        dismiss()
    }

    /**
     * Both icon branches end with the icon visible: CARD_TYPE gets the card icon, and every other
     * type, INFO_TYPE and ERROR_TYPE included, gets the warning icon. The title resource goes to
     * footerView and the description to labelView.
     */
    private fun showFailure(failureData: SubscriptionEvent.OrderResult.Failure) {
        resetButtons()

        if (isCardType(failureData.type)) {
            ViewVisibilityUtils.show(layout.iconView)
        }

        if (failureData.type == CARD_TYPE) {
            layout.iconView.setImageResource(R.drawable.card_required_icon)
        } else {
            layout.iconView.setImageResource(R.drawable.ic_warning_48px)
            ViewVisibilityUtils.show(layout.iconView)
        }
        ViewVisibilityUtils.show(layout.buttonRow)

        layout.footerView.text = getString(failureData.titleResId)
        layout.labelView.text = getString(failureData.descriptionResId)

        layout.button.text = getString(failureData.negativeButtonText)
        layout.button.setOnClickListener {
            // The view model's action is cleared before the close event is handled, so the action
            // it still holds is dropped before the dialog navigates or dismisses.
            viewModel.clearSubscriptionAction()
            handleNavigationEvent(failureData.closeButtonActionEvent)
        }
        ViewVisibilityUtils.show(layout.button)
    }

    private fun isCardType(type: Int) =
        type == CARD_TYPE

    /**
     * Only the secondary button and the main button are shown. The secondary button leaves through
     * goToMainAndClose, and the main button either reports to the target fragment or runs the
     * event's optional action.
     */
    private fun showSuccess(successData: SubscriptionEvent.OrderResult.Success) {
        resetButtons()
        layout.footerView.text = resources.getString(R.string.subscription_purchase_success)
        layout.labelView.text = resources.getString(R.string.subscription_purchase_success_description)
        layout.secondaryButton.text = resources.getString(R.string.subscription_purchase_make_favorite)
        layout.secondaryButton.setOnClickListener {
            goToMainAndClose()
        }
        ViewVisibilityUtils.show(layout.secondaryButton)

        layout.button.text = resources.getString(R.string.subscription_fail_negative)
        layout.button.setOnClickListener {
            viewModel.clearSubscriptionAction()
            if (fromTarget) {
                targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, null)
                dismiss()
            } else {
                // When negativeButtonAction is null, the click only clears the action and the
                // dialog stays open.
                successData.negativeButtonAction?.invoke()
            }
        }
        ViewVisibilityUtils.show(layout.button)
    }

    private fun showPromoPending() {
        resetButtons()
        // Product selection is tracked with the pending promo id before the pending text is shown;
        // this screen offers only the go-to-main button.
        viewModel.trackProductSelection(promoOrderIdProvider.pendingOrderId())
        layout.footerView.text = resources.getString(
            R.string.promotion_purchase_pending
        )
        layout.labelView.text = resources.getString(
            R.string.promotion_purchase_pending_description
        )
        layout.secondaryButton.text = resources.getString(R.string.promotion_success_go_to_main)
        layout.secondaryButton.setOnClickListener {
            goToMainAndClose()
        }
        ViewVisibilityUtils.show(layout.secondaryButton)
    }

    private fun goToMainAndClose() {
        viewModel.clearSubscriptionAction()
        if (navigateToMain) {
            val intent = Intent(context, MainActivity::class.java)
            // With FLAG_ACTIVITY_CLEAR_TOP, if MainActivity is already in the task, the activities
            // above it are closed instead of a second copy being stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        }
        // Dismissal happens whether or not MainActivity was started.
        dismiss()
    }

    private fun handlePromoOrderType(promoId: String) {
        // Branch conditions are the provider's values compared by equality, in order: failed, then
        // success, then pending. An id matching none of them shows nothing new.
        when (promoId) {
            promoOrderIdProvider.failedOrderId() -> showPromoFailedFragment()
            promoOrderIdProvider.successOrderId() -> showPromoSuccessFragment()
            promoOrderIdProvider.pendingOrderId() -> showPromoPending()
        }
    }

    private fun handleFttbPromo(promoId: String) {
        // Both FTTB ids lead to the same fake payment screen, which receives the matched id; any
        // other id, including the empty string from a null promoId, is ignored.
        when (promoId) {
            promoOrderIdProvider.firstFttbOrderId() -> showFakePayment(promoId)
            promoOrderIdProvider.secondFttbOrderId() -> showFakePayment(promoId)
        }
    }

    private fun showFakePayment(orderId: String) {
        // The action panel is swapped for the fragment container, and the child back stack is
        // popped to its root before the replace. Repeated results therefore replace the shown
        // fragment instead of stacking on it.
        layout.actionLayout.visibility = View.GONE
        layout.frameLayout.visibility = View.VISIBLE
        childFragmentManager.popToRoot().beginTransaction().replace(
            R.id.frame_layout,
            SuccessPaymentFragment.newInstance(
                SuccessPaymentFragment.fakePaymentData(
                    orderId
                )
            )
        ).commit()
    }

    private fun showPromoSuccessFragment() {
        layout.actionLayout.visibility = View.GONE
        layout.frameLayout.visibility = View.VISIBLE
        childFragmentManager.popToRoot().beginTransaction().replace(
            R.id.frame_layout,
            SuccessPaymentFragment.newInstance(
                SuccessPaymentFragment.emptyPaymentData(
                    promoOrderIdProvider.successOrderId()
                )
            )
        ).commit()
    }

    private fun showPromoFailedFragment() {
        layout.actionLayout.visibility = View.GONE
        layout.frameLayout.visibility = View.VISIBLE
        childFragmentManager.popToRoot().beginTransaction().replace(
            R.id.frame_layout,
            SuccessPaymentFragment.newInstance(
                SuccessPaymentFragment.placeholderPaymentData(
                    promoOrderIdProvider.failedOrderId()
                )
            )
        ).commit()
    }

    /**
     * A null value counts as not loading, so the panel shows and the progress bar hides.
     */
    private fun setLoading(isLoading: Boolean?) {
        if (isLoading == true) {
            ViewVisibilityUtils.hide(layout.actionLayout)
            progressBarManager.show()
        } else {
            ViewVisibilityUtils.show(layout.actionLayout)
            progressBarManager.hide()
        }
    }

    /**
     * Unlike the failure screens, no labelView text or icon is set here; the main button opens the
     * terms of service and the secondary button only dismisses.
     */
    private fun showContentUnavailable() {
        resetButtons()
        ViewVisibilityUtils.show(layout.buttonRow)

        layout.footerView.textAlignment = View.TEXT_ALIGNMENT_CENTER
        layout.footerView.text = getString(
            R.string.phone_not_confirmed_error_title
        )
        layout.button.text = getString(R.string.profile_how_to_activate_description_title)
        layout.secondaryButton.text = getString(R.string.common_back)

        layout.button.setOnClickListener {
            openTermsOfService()
        }
        layout.secondaryButton.setOnClickListener {
            dismiss()
        }
        ViewVisibilityUtils.show(layout.secondaryButton)
        ViewVisibilityUtils.show(layout.button)
    }

    /**
     * Shows an informational screen with a single button that dismisses without touching the view
     * model's action.
     */
    private fun showCancelInfo() {
        resetButtons()
        ViewVisibilityUtils.show(layout.buttonRow)

        layout.footerView.text = getString(
            R.string.how_cancel_subscription_hint_title
        )
        layout.labelView.text = getString(
            R.string.how_cancel_subscription_hint_description
        )

        layout.button.text = resources.getString(R.string.subscription_fail_negative)
        layout.button.setOnClickListener {
            dismiss()
        }
        ViewVisibilityUtils.show(layout.button)
    }

    /**
     * Uses the same button layout as showContentUnavailable, but also fills labelView with the
     * stream limit description.
     */
    private fun showStreamLimit() {
        resetButtons()
        ViewVisibilityUtils.show(layout.buttonRow)

        layout.footerView.textAlignment = View.TEXT_ALIGNMENT_CENTER
        layout.footerView.text = getString(
            R.string.profile_stream_limit_subscription_title_error
        )
        layout.labelView.text = getString(
            R.string.profile_stream_limit_subscription_description
        )

        layout.button.text = getString(R.string.profile_how_to_activate_description_title)
        layout.secondaryButton.text = getString(R.string.common_back)

        layout.button.setOnClickListener {
            openTermsOfService()
        }
        layout.secondaryButton.setOnClickListener {
            dismiss()
        }
        ViewVisibilityUtils.show(layout.secondaryButton)
        ViewVisibilityUtils.show(layout.button)
    }

    /**
     * Picks the first visible button in priority order: secondary, then primary, then the main
     * button. For example, the stream limit screen shows both secondary and main buttons, so
     * secondary gets focus, while a showFailure screen shows only the main button, which gets
     * focus.
     */
    private fun requestFocusOnLayout() {
        when {
            layout.secondaryButton.isVisible -> layout.secondaryButton.requestFocus()
            layout.primaryButton.isVisible -> layout.primaryButton.requestFocus()
            layout.button.isVisible -> layout.button.requestFocus()
        }
    }

    companion object {
        private const val KEY_NAVIGATION = "key_navigation"
        private const val KEY_TYPE = "key_type"
        /**
         * Read by handleErrorType and returnBalanceResult; newInstance does not write this key.
         */
        private const val KEY_BALANCE = "balance"

        /**
         * Result keys used with resultHandler: the balance result and the subscription-callback
         * result each have their own request key and payload key.
         */
        private const val REQUEST_KEY = "result_account_replenishment"
        private const val BALANCE_BUNDLE_KEY = "balance"
        private const val REQUEST_CALLBACK_KEY = "result_callback_me"
        private const val REQUEST_CALLBACK_DATA_KEY = "result_callback_me_data"

        /**
         * Values of KEY_TYPE that handleErrorType recognizes; each must match the passed type
         * string exactly, including spaces and letter case.
         */
        private const val NUMBER_NOT_EXIST = "number_not_exist"
        private const val NO_SUBSCRIPTIONS_AVAILABLE_FOR_NUMBER = "no_subscriptions_available_for_the_number"
        private const val NO_SUBSCRIPTIONS_AVAILABLE_FOR_NUMBER_SUGGEST_ACTIVATION =
            "no_subscriptions_available_for_the_number_fttb"
        private const val CONTENT_UNAVAILABLE_IN_YOUR_REGION = "Content unavailable in your region"
        private const val STREAM_LIMIT_EXCEEDED = "Stream limit exceeded"
        private const val PACKAGE_ALREADY_CONNECTED = "package already connect"
        private const val NOT_ENOUGH_MONEY = "not enough money"
        private const val NO_SUBSCRIPTIONS_AVAILABLE = "no_subscriptions_available"
        private const val NOT_ALLOWED_TO_PURCHASE = "not_allowed_to_purchase"
        private const val CHANNEL_ERROR_NOT_PACKAGE_INCLUDED = "channel error not package included"
        private const val ASSET_ERROR_NOT_PACKAGE_INCLUDED = "asset error not package included"
        private const val GET_HOW_CANCEL_SUBSCRIPTIONS = "how cancel subscription"

        /**
         * Failure type codes; in this class only CARD_TYPE changes behavior, by selecting the card
         * icon in showFailure.
         */
        private const val INFO_TYPE = 2
        private const val ERROR_TYPE = 1
        private const val CARD_TYPE = 3

        /**
         * Stores the navigation flag and type as arguments so they survive recreation. A null type
         * puts a null string, which matches no branch in handleErrorType.
         */
        fun newInstance(type: String? = null, navigateToMain: Boolean): InfoDialog =
            InfoDialog().apply {
                arguments = Bundle().apply {
                    putBoolean(KEY_NAVIGATION, navigateToMain)
                    putString(KEY_TYPE, type)
                }
            }
    }
}
