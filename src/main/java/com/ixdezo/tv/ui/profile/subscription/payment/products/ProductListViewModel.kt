/*
 * Loads the payment products for one asset when created and publishes the outcome through
 * read-only LiveData views and a navigation flow. On an IO coroutine it asks the blocked-user use
 * case for a flag; together with the asset's product type, that flag decides between emitting a
 * top-up navigation event and subscribing to the Rx product loader. A successful load posts the
 * product list and, if a product matches a promo order id, that product's available order. Errors
 * become FailureData with localized texts. Results arrive on background threads, so every update
 * uses postValue.
 */
package com.ixdezo.tv.ui.profile.subscription.payment.products

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.brimetec.domain.auth.AuthInMemoryStorage
import app.core.BasePresenter
import com.ixdezo.android.domain.exception.General
import com.ixdezo.android.domain.model.menu.service.AvailableOrder
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.main.home.menu.MenuNavigationController
import com.ixdezo.tv.ui.profile.subscription.event.SubscriptionNavigationEvent
import com.ixdezo.tv.ui.profile.subscription.payment.AssetData
import com.ixdezo.tv.ui.profile.subscription.payment.model.TariffNotPayedException
import com.ixdezo.tv.ui.profile.subscription.payment.tariff.RecyclerFocusRestorer
import com.ixdezo.tv.ui.profile.usecase.CheckUserBlockedUseCase
import com.ixdezo.tv.usecase.ContentAreasSyncUseCase
import com.ixdezo.tv.util.UserTypeHolder
import com.ixdezo.tv.util.UserTypeProvider
import com.brimetec.data.local.ProfileManager
import io.reactivex.rxkotlin.subscribeBy
import app.livedata.AvailableOrderLiveData
import app.payment.state.FailureData
import com.ixdezo.tv.ui.profile.subscription.payment.model.PaymentListData
import com.ixdezo.tv.ui.profile.subscription.payment.model.PaymentItem as ProductListItem
import promo.PromoOrderIdProvider
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import resources.ResourceProvider
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import com.ixdezo.android.domain.model.menu.service.ProductType

class ProductListViewModel(
    savedStateHandle: SavedStateHandle,
    private val getProductsForAssetUseCase: SubscriptionProductsLoader,
    private val resourcesProvider: ResourceProvider,
    private val promoOrderIdProvider: PromoOrderIdProvider,
    private val profileManager: ProfileManager,
    private val checkUserBlockedUseCase: CheckUserBlockedUseCase,
    userTypeProvider: UserTypeProvider,
    authInMemoryStorage: AuthInMemoryStorage,
    userTypeResourcesProvider: UserTypeHolder,
    menuInteractor: ContentAreasSyncUseCase,
    menuNavigationController: MenuNavigationController,
) : BasePresenter(
    userTypeProvider,
    authInMemoryStorage,
    userTypeResourcesProvider,
    menuInteractor,
    menuNavigationController,
) {

    /**
     * Read once at construction; its product type picks the branch in loadPaymentProducts and its
     * id is passed to the loader.
     */
    private val assetData: AssetData = savedStateHandle.toAssetData()

    private val productsLiveData: MutableLiveData<PaymentListData> = MutableLiveData()
    val productsData: LiveData<PaymentListData>
        get() = productsView
    private val productsView = productsLiveData

    private val failureLiveData: MutableLiveData<FailureData> = MutableLiveData()
    val failureData: LiveData<FailureData>
        get() = failureView
    private val failureView = failureLiveData

    private val availableOrderLiveData = AvailableOrderLiveData<AvailableOrder>()
    val availableOrderData: LiveData<AvailableOrder>
        get() = availableOrderView
    private val availableOrderView = availableOrderLiveData

    /**
     * Default MutableSharedFlow settings have no replay, so an event emitted while nothing
     * collects navigationFlow is dropped rather than delivered later.
     */
    private val navigationEvents = MutableSharedFlow<SubscriptionNavigationEvent>()
    val navigationFlow = navigationEvents.asSharedFlow()

    var tariffSelection = RecyclerFocusRestorer()
        private set

    /**
     * Kotlin runs property initializers and init blocks in textual order, so keeping this block
     * after every holder means the loaders only ever post into initialized LiveData.
     */
    init {
        loadPaymentProducts()
    }

    private fun loadPaymentProducts() {
        viewModelScope.launch(kotlinx.coroutines.Dispatchers.IO) {
            val productAllowed = checkUserBlockedUseCase.execute()
            // The check returns true only when the flag is true and the asset type is neither EST
            // nor TVOD; that case skips product loading entirely.
            if (isProductAllowed(assetData, productAllowed)) {
                emitTopUpAccount()
            } else {
                // Both callbacks run on an Rx IO thread, which is why showFailure and
                // handleProducts post instead of setting values.
                val subscription = getProductsForAssetUseCase
                    .loadSuggestedProducts(assetData.id)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribeBy(
                        onError = ::showFailure,
                        onSuccess = ::handleProducts
                    )
                subscription.addDisposable()
            }
        }
    }

    /**
     * Branches are tested top to bottom, and the first match wins. For example, a plain exception
     * with a blank message falls to the last branch and gets the server-error title with the
     * general-error description.
     */
    private fun showFailure(throwable: Throwable) {
        val failureData = when {
            throwable is General.NetworkConnection ||
                throwable is UnknownHostException -> FailureData(
                title = resourcesProvider.getStringOrEmpty(R.string.connection_error_title),
                description = resourcesProvider.getStringOrEmpty(R.string.no_internet_connection_message)
            )

            // This branch is the only one that fills balance. It uses the exception's top-up URL
            // and leaves the description empty.
            throwable is TariffNotPayedException -> FailureData(
                title = resourcesProvider.getFormattedString(
                    R.string.failure_insufficient_funds,
                    throwable.getTotal()
                ),
                description = "",
                balance = throwable.getTopUpAccountUrl()
            )

            throwable is General.RequestTimeout || throwable is SocketTimeoutException -> FailureData(
                title = resourcesProvider.getStringOrEmpty(R.string.title_server_error),
                description = resourcesProvider.getStringOrEmpty(R.string.message_server_error)
            )

            else -> FailureData(
                title = resourcesProvider.getStringOrEmpty(R.string.title_server_error),
                description = throwable.localizedMessage
                    ?.takeIf { it.isNotBlank() }
                    ?: resourcesProvider.getStringOrEmpty(R.string.message_general_error)
            )
        }
        failureLiveData.postValue(failureData)
    }

    private fun handleProducts(data: PaymentListData) {
        // The promo order is resolved before the list is posted, from the same items.
        selectAvailableOrder(data.items)
        productsLiveData.postValue(data)
    }

    private suspend fun emitTopUpAccount() {
        navigationEvents.emit(SubscriptionNavigationEvent.TopUpAccount)
    }

    /**
     * Traces: a false flag gives false, so products load. A true flag with EST or TVOD also gives
     * false and loads products. A true flag with any other type gives true, which leads to the
     * top-up event.
     */
    private fun isProductAllowed(assetData: AssetData, productAllowed: Boolean): Boolean {
        val validTypes = setOf(ProductType.EST, ProductType.TVOD)
        if (!productAllowed) {
            return false
        }
        return assetData.productType !in validTypes
    }

    // Takes the first product matching the promo order ids, checked in priority order
    private fun selectAvailableOrder(tabs: List<Any>) {
        // Non-product rows in the list are ignored. Each promo id is checked against the whole
        // list before the next id is tried. So for products [A with the second id, B with the
        // first id], B is chosen.
        val products = tabs.filterIsInstance<ProductListItem.ProductItem>()
        var availableOrder: ProductListItem.ProductItem? =
            products.firstOrNull { it.orderId == promoOrderIdProvider.getFirstPromoOrderId() }
        if (availableOrder == null) {
            availableOrder = products.firstOrNull { it.orderId == promoOrderIdProvider.getSecondPromoOrderId() }
        }
        if (availableOrder == null) {
            availableOrder = products.firstOrNull { it.orderId == promoOrderIdProvider.getThirdPromoOrderId() }
        }
        if (availableOrder == null) {
            availableOrder = products.firstOrNull { it.orderId == promoOrderIdProvider.getFourthPromoOrderId() }
        }
        if (availableOrder == null) {
            availableOrder = products.firstOrNull { it.orderId == promoOrderIdProvider.getFifthPromoOrderId() }
        }
        // If no product matches any of the five ids, nothing is posted and availableOrderData
        // keeps whatever value it already held.
        availableOrder?.let { postAvailableOrder(it) }
    }

    private fun postAvailableOrder(order: ProductListItem.ProductItem) {
        // The item's availableOrder field is posted, not the list item itself.
        availableOrderLiveData.postValue(order.availableOrder)
    }
}
