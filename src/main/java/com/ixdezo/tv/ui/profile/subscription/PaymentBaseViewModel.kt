package com.ixdezo.tv.ui.profile.subscription

import androidx.lifecycle.viewModelScope
import com.brimetec.domain.auth.AuthInMemoryStorage
import app.core.NetworkAwarePresenter
import com.ixdezo.android.domain.model.banner.promoBanner.PromoOrderType
import com.ixdezo.android.domain.model.menu.service.ThankYouPage
import com.ixdezo.tv.ui.main.home.menu.MenuNavigationController
import com.ixdezo.tv.ui.profile.subscription.event.SubscriptionEvent
import com.ixdezo.tv.ui.profile.subscription.promo.usecase.OrderPromoSubscriptionInteractor
import com.ixdezo.tv.usecase.ContentAreasSyncUseCase
import com.ixdezo.tv.util.UserTypeHolder
import com.ixdezo.tv.util.UserTypeProvider
import com.ixdezo.tv.util.connection.ConnectionManager
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import com.brimetec.domain.subscription.ProductRepository
import resources.ResourceProvider
import com.ixdezo.tv.ui.profile.subscription.manager.SubscriptionManager

abstract class PaymentBaseViewModel(
    open val productRepository: ProductRepository,
    protected val subscriptionManager: SubscriptionManager,
    protected val resourcesProvider: ResourceProvider,
    private val orderPromoSubscriptionInteractor: OrderPromoSubscriptionInteractor,
    connectionManager: ConnectionManager,
    userTypeProvider: UserTypeProvider,
    authInMemoryStorage: AuthInMemoryStorage,
    userTypeResourcesProvider: UserTypeHolder,
    menuInteractor: ContentAreasSyncUseCase,
    menuNavigationController: MenuNavigationController,
) : NetworkAwarePresenter(
    connectionManager,
    userTypeProvider,
    authInMemoryStorage,
    userTypeResourcesProvider,
    menuInteractor,
    menuNavigationController
) {

    private var orderJob: Job? = null

    /**
     * A getter rather than a stored field, so each read goes to the repository for its current
     * LiveData.
     */
    val subscriptionAction
        get() = productRepository.getSubscriptionActionLiveData()

    /**
     * Sends a request to order a new subscription and handle the result inside the [viewModelScope].
     *
     * The method updates the loading state before initiating the order execution process and
     * handles potential errors using the [handleError] function.
     *
     * @param productId A unique identifier of a specific product or promo
     * @param assetId A unique identifier representing the asset tied to the subscription
     * @param promoBannerType Specifies [PromoOrderType] used for subscription processing
     * @param page The specific  [ThankYouPage] for navigation
     */
    fun orderSubscription(
        productId: String,
        assetId: String,
        promoBannerType: PromoOrderType = PromoOrderType.NONE,
        page: ThankYouPage?
    ) {
        // Cancelling the previous job first keeps only one order in flight, so a repeated press
        // restarts the request instead of ordering twice.
        orderJob?.cancel()
        orderJob = viewModelScope.launch {
            setLoading(true)
            try {
                // The interactor gets handleError as a callback for failures it reports itself;
                // exceptions it throws reach the same handler through the catch below.
                orderPromoSubscriptionInteractor.execute(productId, assetId, promoBannerType, page, ::handleError)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                handleError(e)
            }
            // This sits after the try/catch, so loading is cleared after success or any caught
            // failure. A cancellation is rethrown, so it skips both handleError and this reset.
            setLoading(false)
        }
    }

    /**
     * Resets the subscription action state by setting it to the empty event.
     *
     * After calling this method, the subscription action state in the repository
     * will be set to [SubscriptionEvent.EmptyEvent].
     */
    fun resetSubscriptionAction() {
        productRepository.saveSubscriptionAction(SubscriptionEvent.EmptyEvent)
    }

    override fun onCleared() {
        super.onCleared()
        // Any pending order stops when the view model is cleared.
        orderJob?.cancel()
    }
}
