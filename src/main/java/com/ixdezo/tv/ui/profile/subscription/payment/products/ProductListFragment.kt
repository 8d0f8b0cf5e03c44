/*
 * Shows subscription products as tabs and promos in a second list, and turns the user's choices
 * into payment navigation. The view model's streams drive it: product data fills the adapters,
 * failures open an error dialog, suggested orders are routed by comparing their product id with
 * the promo ids, and a navigation flow handles top-up events. Each route to an order screen reads
 * the AssetData that newInstance put in the arguments, and does nothing if it is missing. The
 * layout is inflated in onCreateView, and adapters and observers are set up in onViewCreated, in
 * that order.
 */
package com.ixdezo.tv.ui.profile.subscription.payment.products

import common.ProductAdapter
import com.ixdezo.tv.extensions.paymentNavigator
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import navigation.destination.ActionEvent
import com.ixdezo.android.domain.model.billing.SubscriptionCallbackType
import com.ixdezo.android.domain.model.menu.service.AvailableOrder
import com.ixdezo.android.domain.model.menu.service.ThankYouPageType
import com.ixdezo.tv.analytics.firebase.listener.AnalyticsNavigationEventListener
import com.ixdezo.tv.analytics.model.ScreenNavigationEventModel
import com.ixdezo.tv.ui.main.image_helper.ImageHelperAware
import com.ixdezo.tv.ui.profile.subscription.event.SubscriptionNavigationEvent
import com.ixdezo.tv.ui.profile.subscription.payment.AssetData
import com.ixdezo.tv.ui.profile.subscription.payment.SelectionController
import app.payment.state.FailureData
import com.ixdezo.tv.ui.profile.subscription.payment.model.PaymentListData
import com.ixdezo.tv.ui.profile.subscription.payment.model.PaymentItem.ProductItem
import com.ixdezo.tv.ui.profile.subscription.payment.model.SelectableItem
import com.ixdezo.tv.util.extension.observeFlowStarted as observeStateFlowStarted
import app.ui.binding.TabbedListBinding
import javax.inject.Inject
import promo.PromoOrderIdProvider
import resources.ResourceProvider
import ui.util.ViewVisibilityUtils
import app.focus.PositionProvider

class ProductListFragment :
    ProductListFragmentBase(),
    PromoAdapter.PromoListener,
    PromoAdapter.PromoItemListener,
    SelectionController.ListAssistant,
    ImageHelperAware {
    @Inject
    lateinit var navigationHandler: ResourceProvider

    @Inject
    lateinit var promoOrderIdProvider: PromoOrderIdProvider

    @Inject
    lateinit var analyticsNavigationEventListener: AnalyticsNavigationEventListener

    /**
     * Scoped to this fragment, so the tariff selection state survives configuration changes along
     * with the view model.
     */
    private val viewModelDelegate by viewModels<ProductListViewModel>()

    /**
     * Set only by showData after a non-empty result, so it keeps the last shown data and stays
     * null until then.
     */
    private var paymentListData: PaymentListData? = null

    /**
     * Lazy, so each adapter is built on first use in setupAdapters; the tab and promo adapters get
     * this fragment as their listener.
     */
    private val productAdapter by lazy { createProductAdapter() }

    private val tabAdapter by lazy { createTabAdapter(this) }

    private val promoAdapter by lazy { createPromoAdapter(this) }

    /**
     * Assigned in onCreateView; the recycler view getters and tab callbacks throw if they run
     * before that.
     */
    private lateinit var layout: TabbedListBinding

    private fun setupAdapters() {
        layout.firstList.setAdapter(productAdapter)
        layout.secondList.setAdapter(promoAdapter)
        // The same SelectionController fills both slots; the tabs' positions come with the data.
        layout.tabbedList.bind(PositionProvider(), tabAdapter, tabAdapter)
    }

    /**
     * With no tabs, the navigator is told there are no subscriptions, and the current adapters and
     * empty text are left as they were.
     */
    private fun showData(data: PaymentListData) {
        if (data.tabs.isEmpty()) {
            showNoAvailableSubscriptions()
            return
        }

        // Tabs are built from data.tabs; data.items feeds the promo list.
        tabAdapter.items = data.tabs.map { SelectableProductItem(it) }
        // Rebinds with the data's own position provider, replacing the empty PositionProvider
        // bound in setupAdapters.
        layout.tabbedList.bind(data.positionProvider, tabAdapter, tabAdapter)
        paymentListData = data
        productAdapter.setItems(data.tabs)
        promoAdapter.setPromos(data.items)
        ViewVisibilityUtils.setVisible(layout.emptyText, false)
    }

    private fun showError(data: FailureData) {
        // paymentNavigator() can return null, so the dialog is skipped when there is no navigator.
        paymentNavigator()?.showErrorDialog(data.title, data.description, data.balance)
    }

    /**
     * Each open helper differs only in its destination; a missing argument bundle or asset data
     * ends the call silently.
     */
    private fun openOrderDialog(order: AvailableOrder) {
        arguments
            ?.getParcelableCompat(KEY_ASSET_DATA, AssetData::class.java)
            ?.let { paymentNavigator()?.openOrder(order, it) }
    }

    private fun openSecondaryOrder(order: AvailableOrder) {
        arguments
            ?.getParcelableCompat(KEY_ASSET_DATA, AssetData::class.java)
            ?.let { paymentNavigator()?.toLightStart(order, it, true) }
    }

    private fun openConfirmOrder(order: AvailableOrder) {
        arguments
            ?.getParcelableCompat(KEY_ASSET_DATA, AssetData::class.java)
            ?.let { paymentNavigator()?.toNasnagaFragment(order, it, true) }
    }

    private fun openUpgradeOrder(order: AvailableOrder) {
        arguments
            ?.getParcelableCompat(KEY_ASSET_DATA, AssetData::class.java)
            ?.let { paymentNavigator()?.toSuperPowerPlusFragment(order, it, true) }
    }

    private fun openThankYouOrder(order: AvailableOrder) {
        // This case needs no AssetData, because only the product id and thank-you page are passed.
        if (order.thankYouPageType == ThankYouPageType.SUPERPOWER_NO_GRACE) {
            paymentNavigator()?.toSuperPowerState2Dialog(order.productId, order.thankYouPage, true)
        } else {
            arguments
                ?.getParcelableCompat(KEY_ASSET_DATA, AssetData::class.java)
                ?.let { paymentNavigator()?.toSuperPowerFragment(order, it, true) }
        }
    }

    /**
     * Observers are tied to viewLifecycleOwner, so they are dropped with the view and added again
     * each time onViewCreated runs.
     */
    private fun subscribeToLiveData() {
        viewModelDelegate.productsData.observe(viewLifecycleOwner, ::showData)
        viewModelDelegate.failureData.observe(viewLifecycleOwner, ::showError)
        viewModelDelegate.availableOrderData.observe(viewLifecycleOwner, ::onPromoSuggestion)
        viewModelDelegate.navigationFlow.observeStateFlowStarted(viewLifecycleOwner, ::onPaymentEvent)
    }

    private fun createProductAdapter(): ProductAdapter {
        return ProductAdapter()
    }

    private fun createTabAdapter(fragment: ProductListFragment): SelectionController {
        return SelectionController(fragment)
    }

    private fun createPromoAdapter(fragment: ProductListFragment) =
        PromoAdapter().also {
            it.setPromoListener(fragment)
            it.setPromoItemListener(fragment)
        }

    private fun navigateToTopUp() {
        paymentNavigator()?.showMessage("")
    }

    /**
     * Only TopUpAccount is handled; any other event is ignored.
     */
    private fun onPaymentEvent(navigationEvent: ActionEvent) {
        when (navigationEvent) {
            SubscriptionNavigationEvent.TopUpAccount ->
                navigateToTopUp()
        }
    }

    /**
     * Branches are checked from the top and the first match wins. For example, an id equal to
     * superPowerPromoId opens the thank-you flow. An id that matches none of them is ignored.
     */
    private fun onPromoSuggestion(order: AvailableOrder) {
        when (order.productId) {
            promoOrderIdProvider.lightStartPromoId() -> openSecondaryOrder(order)
            promoOrderIdProvider.superPowerPromoId() -> openThankYouOrder(order)
            promoOrderIdProvider.superPowerPlusPromoId() -> openUpgradeOrder(order)
            promoOrderIdProvider.firstFttbOrderId() -> openOrderDialog(order)
            promoOrderIdProvider.secondFttbOrderId() -> openConfirmOrder(order)
        }
    }

    private fun showNoAvailableSubscriptions() {
        paymentNavigator()?.handleCallback(SubscriptionCallbackType.NoAvailableSubscriptions)
    }

    // Bundle.getParcelable(String, Class) is only available from API 33
    private fun <T : Parcelable> Bundle.getParcelableCompat(key: String, clazz: Class<T>): T? =
        if (Build.VERSION.SDK_INT >= 33) {
            // Typed lookup that returns null when the key is absent or the type differs.
            getParcelable(key, clazz)
        } else {
            @Suppress("DEPRECATION")
            val parcelable: Parcelable? = getParcelable(key)
            // Returns null rather than throwing ClassCastException when the stored value is of
            // another type or is missing.
            if (clazz.isInstance(parcelable)) clazz.cast(parcelable) else null
        }

    override fun onProductItemClicked(productItem: ProductItem) {
        arguments
            ?.getParcelableCompat(KEY_ASSET_DATA, AssetData::class.java)
            ?.let { assetData ->
                val order = productItem.availableOrder
                // byPromoCode is checked before campaign, so a promo-code order with a campaign
                // still logs the analytics event and opens the order.
                when {
                    order.byPromoCode -> {
                        analyticsNavigationEventListener.onNavigationEvent(
                            ScreenNavigationEventModel(
                                assetData.id,
                                "pop_up",
                                "pop_up",
                                order.productId
                            )
                        )
                        paymentNavigator()?.openOrder(order, assetData)
                    }

                    order.campaign != null ->
                        paymentNavigator()?.toTariffSelection(order, assetData, true)

                    else -> {
                        // Orders with no promo code and no campaign go straight to payment
                        // methods, with null in the third argument.
                        paymentNavigator()?.toPaymentMethods(order, assetData, null, true)
                    }
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base class's returned view is discarded, and the binding root is used instead.
        super.onCreateView(inflater, container, savedInstanceState)

        // attachToParent is false because the fragment manager adds the returned view to the
        // container.
        layout = TabbedListBinding.inflate(inflater, container, false)
        // Attached again on every view creation, so the tariff selection always follows the
        // current second list.
        viewModelDelegate.tariffSelection.attach(lifecycle, layout.secondList)
        return layout.root
    }

    /**
     * Focus handling uses the promo list, while getRecyclerView returns the product list.
     */
    override fun getFocusedRecyclerView() = layout.secondList

    /**
     * The controller is updated before the tab strip. Choosing tab index 1 first scrolls the
     * second list back to its first item.
     */
    override fun onTabSelected(position: Int) {
        tabAdapter.setSelectedPosition(position)
        if (position == 1) {
            layout.secondList.scrollToPosition(0)
        }
        layout.tabbedList.selectTab(position)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Called after super, so the tariff state is added to the same bundle.
        viewModelDelegate.tariffSelection.saveState(outState)
    }

    override fun getRecyclerView() = layout.firstList

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupAdapters()
        subscribeToLiveData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // savedInstanceState is null on first creation, and it is passed through to restoreState
        // as it is.
        viewModelDelegate.tariffSelection.restoreState(savedInstanceState)
    }

    /**
     * Public entry point that asks the tariff selection to restore its focus.
     */
    fun resetTariffState() {
        viewModelDelegate.tariffSelection.restoreFocus()
    }

    override fun onItemSelected(position: Int) {
        layout.tabbedList.reorderTab(position)
    }

    /**
     * The selection flag lives in the wrapped item, so a new wrapper around the same item reports
     * the same state.
     */
    private inner class SelectableProductItem(val item: SelectableItem) :
        SelectionController.Selectable {
        override fun setSelected(selected: Boolean) {
            item.isSelected = selected
        }

        override fun isSelected() = item.isSelected
    }

    companion object {
        private const val KEY_ASSET_DATA = "asset_data"

        /**
         * The only shown place that stores KEY_ASSET_DATA. A fragment built any other way cannot
         * open any order screen.
         */
        fun newInstance(assetData: AssetData): ProductListFragment {
            val fragment = ProductListFragment()
            val args = Bundle()
            args.putParcelable(KEY_ASSET_DATA, assetData)
            fragment.arguments = args
            return fragment
        }
    }
}
