package subscriptions

import app.cache.listener.CacheInvalidationListener
import com.brimetec.domain.subscription.ProductRepository
import com.ixdezo.android.data.cache.policy.InvalidateReason
import com.ixdezo.android.domain.model.menu.service.AvailableOrder
import io.reactivex.Single

/** The subscriber's orders (bought and on offer); a fresh list of products invalidates what the caches built from the old one. */
class SubscriptionsUseCase(
    private val productRepository: ProductRepository,
    private val cacheInvalidationListener: CacheInvalidationListener,
) {
    fun getAvailableOrders(): Single<List<AvailableOrder>> =
        productRepository.getSubscriptions()
            .doOnSuccess { cacheInvalidationListener.onInvalidated(InvalidateReason.AVAILABLE_PRODUCTS_API) }
}
