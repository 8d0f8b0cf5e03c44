/*
 * Orders a subscription through the product repository and turns the returned status code into
 * completion or failure; failures come from the purchase error mapper, falling back to
 * UnknownServerError when it yields null.
 */
package billing.promo

import io.reactivex.Single
import com.brimetec.domain.subscription.ProductRepository
import subscription.mapper.PurchaseErrorMapper
import com.ixdezo.android.domain.exception.RemoteServerError
import com.ixdezo.android.domain.model.billing.OrderStatusCode

class OrderSubscriptionService(
    private val productRepository: ProductRepository,
    private val purchaseErrorMapper: PurchaseErrorMapper
) {

    fun orderProduct(productId: String, referrer: String?): Single<Unit> {
        return productRepository.orderSubscription(productId, referrer)
            .flatMap { mapOrderStatus(it) }
    }

    private fun mapOrderStatus(statusCode: OrderStatusCode): Single<Unit> {
        return if (statusCode.isSuccess) Single.just(Unit)
        else Single.error(statusCode.toPurchaseError())
    }

    private fun OrderStatusCode.toPurchaseError(): Throwable =
        purchaseErrorMapper.toPurchaseError(this.code) ?: RemoteServerError.UnknownServerError()
}
