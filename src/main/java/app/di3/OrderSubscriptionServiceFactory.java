package app.di3;

import product.ProductRepository;

import billing.promo.OrderSubscriptionService;
import subscription.mapper.PurchaseErrorMapper;

public abstract class OrderSubscriptionServiceFactory implements Pf.d_2 {
    /**
     * The product repository and error mapper go to the domain module in this order.
     */
    public static OrderSubscriptionService provideOrderSubscriptionService(DomainModule domainModule, ProductRepository productRepository, PurchaseErrorMapper purchaseErrorMapper) {
        // The cast pins the result to OrderSubscriptionService.
        return (OrderSubscriptionService) Pf.c_2.c(
                domainModule.providePurchaseErrorUseCase(productRepository, purchaseErrorMapper)
        );
    }
}
