/*
 * Builds the OrderSubscriptionService binding through the domain module's
 * providePurchaseErrorUseCase, passing the product repository and the purchase error mapper.
 */
package app.di3;

import com.brimetec.domain.subscription.ProductRepository;

import billing.promo.OrderSubscriptionService;
import subscription.mapper.PurchaseErrorMapper;

public abstract class OrderSubscriptionServiceFactory implements dagger.internal.Factory {
    /**
     * The repository goes first and the mapper second, matching the module method; the result is
     * null-checked, then cast.
     */
    public static OrderSubscriptionService provideOrderSubscriptionService(DomainModule domainModule, ProductRepository productRepository, PurchaseErrorMapper purchaseErrorMapper) {
        return (OrderSubscriptionService) dagger.internal.Preconditions.checkNotNullFromProvides(
                domainModule.providePurchaseErrorUseCase(productRepository, purchaseErrorMapper)
        );
    }
}
