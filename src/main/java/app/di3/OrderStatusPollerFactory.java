package app.di3;

import billing.BillingRepository;

import app.billing.poll.OrderStatusPoller;

public abstract class OrderStatusPollerFactory implements Pf.d_2 {
    /**
     * Only the billing repository is forwarded to the domain module.
     */
    public static OrderStatusPoller provideOrderStatusPoller(DomainModule domainModule, BillingRepository billingRepository) {
        // The result must be an OrderStatusPoller, or the cast throws.
        return (OrderStatusPoller) Pf.c_2.c(
                domainModule.provideBillingUseCase(billingRepository)
        );
    }
}
