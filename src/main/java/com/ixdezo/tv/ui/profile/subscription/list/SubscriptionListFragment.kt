/*
 * Shows a TV screen listing subscription packages for one asset, driven by a view model. onCreate
 * registers the view model as a lifecycle observer, onCreateView hands the controller's leanback
 * adapter to the base fragment, and onViewCreated subscribes to the loading, list-state, message
 * and error streams. List state flows into the controller. Item clicks and button callbacks go
 * back to the host through findHost, which shows details, a dialog or a confirmation. The asset id
 * is stored in the arguments by newInstance and read again when a package is clicked.
 */
package com.ixdezo.tv.ui.profile.subscription.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.leanback.app.ProgressBarManager
import com.ixdezo.android.domain.model.billing.SubscriptionCallbackType
import com.ixdezo.tv.analytics.firebase.listener.AnalyticsNavigationEventListener
import com.ixdezo.tv.analytics.model.ScreenNavigationEventModel
import com.ixdezo.tv.ui.profile.subscription.details.model.SubscriptionButton
import com.ixdezo.tv.ui.profile.subscription.findHost
import com.ixdezo.tv.ui.profile.subscription.list.controller.SubscriptionListController
import app.payment.items.ProductItem as PaymentPackageItem
import com.ixdezo.tv.ui.profile.subscription.list.model.SubscriptionListData
import com.ixdezo.tv.ui.profile.subscription.payment.AssetData
import payment.PaymentEvent
import com.ixdezo.tv.util.extension.observeFlowStarted
import profile.ProfileSettings.ProfileSettingsContract
import javax.inject.Inject

class SubscriptionListFragment : HiltSubscriptionListFragment(), ProfileSettingsContract {

    @Inject
    lateinit var analyticsNavigationEventListener: AnalyticsNavigationEventListener

    private val mainCallbacks: ProfileSettingsContract = this
    private val viewModel: SubscriptionListViewModel by viewModels()
    private val progressBarManager by lazy { ProgressBarManager() }
    /**
     * Built lazily without synchronization, so it assumes access from a single thread.
     */
    private val subscriptionListController by lazy(LazyThreadSafetyMode.NONE) {
        SubscriptionListController().apply {
            itemClickHandler = ::onSubscriptionClicked
            // The handler gets any item, but only SubscriptionButton values reach onButtonClicked;
            // anything else is ignored.
            focusHandler = { (it as? SubscriptionButton)?.let(::onButtonClicked) }
        }
    }

    private fun handleProgressState(isVisible: Boolean) {
        if (isVisible) progressBarManager.show() else progressBarManager.hide()
    }

    private fun onButtonClicked(button: SubscriptionButton) {
        when (button) {
            is SubscriptionButton.PackageAdvice -> findHost()?.handleCallback(
                SubscriptionCallbackType.SubscriptionPackageAdvice
            )
            is SubscriptionButton.Dialog -> {
                // The dialog title is the current plan's name, or an empty string when there is no
                // plan.
                findHost()?.showDialog(
                    viewModel.subscriptionStateFlow.value.plan?.name().orEmpty(),
                    null
                )
            }
            else -> Unit
        }
    }

    private fun onSubscriptionClicked(productItemData: PaymentPackageItem) {
        // Throws if the fragment was created without newInstance, since the key would be missing.
        val assetId = arguments?.getString("subscription_asset_id")!!
        // Logs the screen title, the content group in both group fields, and the product type name
        // before navigating.
        analyticsNavigationEventListener.onNavigationEvent(
            ScreenNavigationEventModel(
                getString(viewModel.subscriptionStateFlow.value.titleRes),
                "CONTENT_GROUP".lowercase(),
                "CONTENT_GROUP".lowercase(),
                productItemData.subscription.order.productType.name
            )
        )
        // The asset id from the arguments is paired with an empty second field.
        findHost()?.showSubscriptionDetails(
            productItemData.subscription,
            AssetData(assetId, "")
        )
    }

    private fun openAssetDetails(assetId: String) {
        findHost()?.showConfirmation(assetId, this)
    }

    private fun showPackages(data: SubscriptionListData) {
        // The EMPTY sentinel is skipped, so the controller keeps whatever it last bound instead of
        // showing a blank list.
        if (data == SubscriptionListData.EMPTY) return
        subscriptionListController.bindContent(
            header = getString(data.titleRes),
            tabs = data.tabs,
            items = data.items,
            planInfo = data.plan,
            buttons = data.buttons
        )
    }

    private fun subscribeToViewModel() {

        // Observing with viewLifecycleOwner stops delivery when the view is destroyed and
        // subscribes again when the view is recreated.
        viewModel.loadingState.observe(viewLifecycleOwner, ::handleProgressState)

        viewModel.subscriptionStateFlow.observeFlowStarted(viewLifecycleOwner, ::showPackages)

        viewModel.messageEventFlow.observeFlowStarted(
            viewLifecycleOwner,
            ::observeEvents
        )

        viewModel.errorEvents.observe(viewLifecycleOwner) {
            errorHandler.handle(requireContext(), it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Added once per fragment instance, so the view model follows the fragment lifecycle
        // rather than the view lifecycle.
        lifecycle.addObserver(viewModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Reading the lazy controller here creates it before onViewCreated starts feeding it data.
        adapter = subscriptionListController.leanbackAdapter

        progressBarManager.setRootView(container)
        // A zero delay makes the spinner appear as soon as loading starts.
        progressBarManager.initialDelay = 0L
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onFragmentResult(action: String, data: Bundle) {
        // A result from the replenishment dialog closes this screen through back navigation; other
        // results go to the base class.
        when (action) {
            "result_replenishment_dialog" -> requireActivity().onBackPressedDispatcher.onBackPressed()
            else -> super.onFragmentResult(action, data)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        subscribeToViewModel()
    }

    fun observeEvents(event: PaymentEvent) {
        when (event) {
            is PaymentEvent.AssetSelected -> {
                // A null asset id becomes an empty string before the confirmation is shown.
                openAssetDetails(event.assetId.orEmpty())
            }
            else -> Unit
        }
    }

    companion object {
        /**
         * Stores the asset id under the key that onSubscriptionClicked reads.
         */
        fun newInstance(assetId: String) = SubscriptionListFragment().apply {
            arguments = bundleOf("subscription_asset_id" to assetId)
        }
    }
}
