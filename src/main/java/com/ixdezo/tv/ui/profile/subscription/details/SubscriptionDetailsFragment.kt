/*
 * Shows the details of one subscription on a TV screen and routes user actions on it to dialogs,
 * deep links and the host screen. The companion factory builds arguments that carry the asset data
 * and either a full subscription or only its id. onCreate reads these and starts loading in the
 * view model before any view exists. Once the view is created, the controller's adapter is
 * attached and view-model LiveData drives the controller, the progress bar and the host. Dialogs
 * opened from buttons report back through onActionResult, which mostly asks the view model to
 * refresh or to check a payment.
 */
package com.ixdezo.tv.ui.profile.subscription.details

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.leanback.app.ProgressBarManager
import com.ixdezo.android.domain.model.billing.SubscriptionCallbackType
import com.ixdezo.android.domain.model.menu.service.PaymentSystem
import com.ixdezo.tv.R
import com.ixdezo.tv.model.payment.SubscriptionItem
import com.ixdezo.tv.ui.main.MainActivity
import com.ixdezo.tv.ui.main.big_screen.deeplinks.movieDeepLink
import com.ixdezo.tv.ui.profile.subscription.details.controller.SubscriptionDetailsController
import com.ixdezo.tv.ui.profile.subscription.details.dialog.SubscriptionInfoDialog
import com.ixdezo.tv.ui.profile.subscription.details.dialog.UnsubscribeFaqDialog
import com.ixdezo.tv.ui.profile.subscription.findHost
import com.ixdezo.tv.ui.profile.subscription.payment.AssetData
import com.ixdezo.tv.ui.profile.subscription.payment.PaymentDialog
import com.ixdezo.tv.ui.profile.subscription.promo.PromoHostFragment
import com.ixdezo.tv.util.extension.observeIfNotNull
import kotlin.properties.Delegates
import com.ixdezo.tv.ui.profile.subscription.details.model.ContentGroupAsset
import com.ixdezo.tv.ui.profile.subscription.details.model.SubscriptionButton
import com.ixdezo.tv.ui.profile.subscription.details.model.TabItem
import resources.ResourceProvider
import profile.ProfileSettings.ProfileSettingsContract
import meltadex.BaseRightMeltaDex

class SubscriptionDetailsFragment : SubscriptionDetailsBaseFragment(), BaseRightMeltaDex.ResultListener, ProfileSettingsContract {

    /**
     * Used by the controller and for the info dialogs' titles. It must be set before the
     * controller is first read, which happens in onViewCreated.
     */
    lateinit var resourcesProvider: ResourceProvider
    override fun getRowsTopOffset(): Int = 0

    /**
     * The setter gets its own JVM name so it does not clash with the private setAssetData method
     * declared below.
     */
    @set:JvmName("assignAssetData")
    private var assetData: AssetData by Delegates.notNull()

    private val progressFragment: ProgressBarManager by lazy { createProgressFragment() }
    private val viewModel: SubscriptionDetailsViewModel by viewModels()
    /**
     * Built lazily because it needs resourcesProvider. It is first touched in onViewCreated
     * through setAdapter.
     */
    private val controller: SubscriptionDetailsController by lazy { createController() }
    private val fragmentListener: ProfileSettingsContract = this

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The !! makes onCreate crash if the fragment was created without "asset_data". Both
        // factory methods always put it.
        setAssetData(arguments?.getParcelable<AssetData>("asset_data")!!)
        // Loading starts here, not in onViewCreated, so it does not repeat on each view
        // recreation. Results wait in LiveData until the view observes them.
        loadSubscriptionFromArguments()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The progress bar attaches to the container passed in, and a zero initial delay shows it
        // as soon as it is requested.
        progressFragment.setRootView(container)
        progressFragment.setInitialDelay(0)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Receives results from the promo and payment dialogs that registered this fragment as their
     * listener. Any action not listed here is ignored.
     */
    override fun onActionResult(action: String, data: Bundle) {
        when (action) {
            "update_data" -> with(data) {
                if (getBoolean("need_update_data")) {
                    viewModel.refreshSubscription()
                }
            }
            "show_callback_screen" -> {
                // From API 33 on, the typed getParcelable overload is used. Older versions use the
                // deprecated untyped call with a safe cast, so a payload of the wrong type becomes
                // null.
                val callbackData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    data.getParcelable("show_callback_screen_data", SubscriptionCallbackType::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    data.getParcelable<Parcelable>("show_callback_screen_data") as? SubscriptionCallbackType
                }
                // A missing or mistyped payload falls back to Default, so the host always receives
                // a callback type.
                handleCallbackScreen(callbackData ?: SubscriptionCallbackType.Default)
            }
            "unsubscribe_promo_completed" -> with(data) {
                // The values 1 and 2 both refresh. Any other value, including 0 when the key is
                // absent, does nothing.
                when (getInt("further action")) {
                    1 ->
                        viewModel.refreshSubscription()
                    2 -> viewModel.refreshSubscription()
                }
            }
            "action_order_purchased" -> with(data) {
                // Checked in order: an order-status check wins over start-watching, and either one
                // skips the plain refresh. If need_check_order_status is true but order_id is
                // missing, nothing happens at all.
                if (getBoolean("need_check_order_status")) {
                    data.getString("order_id")?.let { orderId ->
                        viewModel.checkPaymentStatus(orderId)
                    }
                } else if (getBoolean("start_watching_clicked")) {
                    viewModel.onPaymentSucceeded()
                } else {
                    viewModel.refreshSubscription()
                }
            }
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // The adapter is attached before observing, so the first data delivered reaches a
        // controller already bound to the list.
        setAdapter(controller.adapter)
        subscribeToViewModel()
    }

    private fun handleProgressState(visible: Boolean) {
        if (visible) {
            progressFragment.e()
        } else {
            progressFragment.a()
        }
    }

    /**
     * findHost may return null, and then neither branch has any effect.
     */
    private fun handleSubscriptionState(visible: Boolean) {
        if (visible) {
            findHost()?.showSubscriptionList()
        } else {
            findHost()?.hideLoading()
        }
    }

    /**
     * Only VOD assets navigate away. The "more" items and channel items only show messages through
     * the host.
     */
    private fun onAssetItemClicked(action: ContentGroupAsset) {
        when (action) {
            is ContentGroupAsset.MoreVodItem -> {
                findHost()?.showPurchaseResult(action.title, action.message)
            }
            is ContentGroupAsset.MoreChannelsItem -> {
                findHost()?.showPurchaseResult(action.title, action.message)
            }
            is ContentGroupAsset.ChannelItem -> {
                findHost()?.showError(action.message)
            }
            is ContentGroupAsset.ContentGroupAssetVod -> {
                val uri = movieDeepLink(action.assetId)
                // The deep link is handed to the view model before MainActivity is started.
                viewModel.setDeeplink(uri)
                startActivity(MainActivity.createIntent(170, context = requireContext()))
            }
        }
    }

    private fun onButtonClicked(button: SubscriptionButton) {
        when (button) {
            is SubscriptionButton.PromoOrderButton -> {
                // A button without an order is ignored silently, as are the payment order buttons
                // below.
                val order = button.order ?: return

                // Promo-code orders open the promo flow, whose result returns to onActionResult.
                // Other orders only show an FAQ dialog that is told whether the payment system is
                // UPA; no result listener is registered for it.
                if (order.byPromoCode) {
                    val promoDialogFragment = PromoHostFragment.newInstance(order)
                    promoDialogFragment.setResultListener(this)
                    promoDialogFragment.showDialog(childFragmentManager)
                } else {
                    val sDialogFragment = UnsubscribeFaqDialog.newInstance(order.paymentSystem == PaymentSystem.UPA)
                    sDialogFragment.showDialog(childFragmentManager)
                }
            }

            is SubscriptionButton.PaymentOrderButton -> {
                val order = button.order ?: return
                // is_promo comes from the arguments and defaults to false when it is missing.
                // PromoPaymentOrderButton below builds the same dialog.
                val paymentDialog = PaymentDialog.createWithProduct(
                    product = order,
                    assetData = assetData,
                    isPromo = arguments?.getBoolean("is_promo", false) ?: false
                )
                paymentDialog.setResultListener(this)
                paymentDialog.showDialog(childFragmentManager)
            }

            is SubscriptionButton.PromoPaymentOrderButton -> {
                val order = button.order ?: return
                val paymentDialog = PaymentDialog.createWithProduct(
                    product = order,
                    assetData = assetData,
                    isPromo = arguments?.getBoolean("is_promo", false) ?: false
                )
                paymentDialog.setResultListener(this)
                paymentDialog.showDialog(childFragmentManager)
            }

            is SubscriptionButton.PaymentButton -> {
                // Account top-up, with no product attached. Its result still comes back through
                // onActionResult.
                val paymentDialog = PaymentDialog.createAccountReplenishment()
                paymentDialog.setResultListener(this)
                paymentDialog.showDialog(childFragmentManager)
            }

            is SubscriptionButton.InfoButton -> {
                // The three info buttons differ only in which title resource they use.
                // getStringOrEmpty keeps the dialog title non-null.
                val title = resourcesProvider.getStringOrEmpty(R.string.subscription_info_title)
                SubscriptionInfoDialog
                    .newInstance(title, button.title, button.message)
                    .showDialog(childFragmentManager)
            }

            is SubscriptionButton.InfoDialogButton -> {
                val title = resourcesProvider.getStringOrEmpty(R.string.subscription_info_dialog_title)
                SubscriptionInfoDialog
                    .newInstance(title, button.title, button.message)
                    .showDialog(childFragmentManager)
            }

            is SubscriptionButton.ErrorInfoButton -> {
                val title = resourcesProvider.getStringOrEmpty(R.string.subscription_error_info_title)
                SubscriptionInfoDialog.newInstance(title, button.title, button.message)
                    .showDialog(childFragmentManager)
            }
        }
    }

    private fun onCloseActivityEvent(success: Boolean) {
        // Only true closes: the activity result is set to RESULT_OK before the activity finishes.
        // False does nothing.
        if (success) {
            requireActivity().setResult(Activity.RESULT_OK)
            requireActivity().finish()
        }
    }

    private fun createProgressFragment(): ProgressBarManager = ProgressBarManager()

    private fun setAssetData(data: AssetData) {
        assetData = data
    }

    private fun loadSubscriptionFromArguments() {
        // A full subscription wins over an id. If neither is present, nothing is loaded.
        // newInstance supplies only the subscription and newInstanceById only the id.
        val subscription = arguments?.getParcelable<SubscriptionItem>("subscription")
        val subscriptionId = arguments?.getString("subscription_id")
        if (subscription != null) {
            viewModel.loadSubscriptionDetails(subscription)
        } else if (subscriptionId != null) {
            viewModel.loadSubscriptionDetails(subscriptionId)
        }
    }

    private fun handleCallbackScreen(type: SubscriptionCallbackType) {
        findHost()?.handleCallback(type)
    }

    private fun subscribeToViewModel() = with(viewModel) {
        // Every observer is tied to viewLifecycleOwner, so it is removed when the view is
        // destroyed and added again when the view is recreated.
        loadingState.observe(viewLifecycleOwner, ::handleProgressState)
        subscriptionDetails.observe(viewLifecycleOwner, controller::setData)
        contentArea.observe(viewLifecycleOwner, controller::setContentArea)
        contentAreaLoading.observe(viewLifecycleOwner, ::handleRefreshRequest)
        errors.observe(viewLifecycleOwner, ::handleError)
        viewLifecycleOwner.observeIfNotNull(subscriptionLoadFailed, ::onCloseActivityEvent)
        paymentProcessing.observe(viewLifecycleOwner, ::handleSubscriptionState)
        // The emitted value is ignored. Any emission asks the host to show a message keyed by the
        // asset id.
        refresh.observe(viewLifecycleOwner) { handleCloseRequest() }
    }

    private fun handleRefreshRequest(refresh: Boolean) {
        // Only true shows the controller's loading state. In this class, loading is hidden again
        // only by handleError.
        if (refresh) {
            controller.showLoading()
        }
    }

    private fun handleError(error: Throwable) {
        // The controller's loading is hidden before the error is passed to errorHandler, so the
        // list does not stay in its loading state after a failure.
        controller.hideLoading()
        errorHandler.handle(requireContext(), error)
    }

    private fun handleCloseRequest() {
        findHost()?.showMessage(assetData.id)
    }

    private fun handleItemClicked(item: TabItem) {
        // Selecting a tab loads that tab's content area. The result comes back through the
        // contentArea and contentAreaLoading observers.
        viewModel.loadContentArea(item.contentId)
    }

    /**
     * Routes the controller's three click callbacks back into this fragment's handlers.
     */
    private fun createController(): SubscriptionDetailsController =
        SubscriptionDetailsController(resourcesProvider).apply {
            setButtonClickListener { button ->
                onButtonClicked(button)
            }
            setAssetClickListener { asset ->
                onAssetItemClicked(asset)
            }
            setItemClickListener { tab ->
                handleItemClicked(tab)
            }
        }


    /**
     * Both factories write "asset_data" and "is_promo". They differ only in whether the
     * subscription is passed whole or by id, and loadSubscriptionFromArguments reads whichever one
     * was written.
     */
    companion object Factory {

        fun newInstance(
            subscription: SubscriptionItem,
            asset: AssetData,
            isPromo: Boolean
        ): SubscriptionDetailsFragment =
            SubscriptionDetailsFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("subscription", subscription)
                    putParcelable("asset_data", asset)
                    putBoolean("is_promo", isPromo)
                }
            }

        fun newInstanceById(subscriptionId: String, asset: AssetData, isPromo: Boolean): SubscriptionDetailsFragment =
            SubscriptionDetailsFragment().apply {
                arguments = Bundle().apply {
                    putString("subscription_id", subscriptionId)
                    putParcelable("asset_data", asset)
                    putBoolean("is_promo", isPromo)
                }
            }
    }
}
