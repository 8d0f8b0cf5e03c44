/*
 * Supplies the OrderStatusPoller binding from the domain module's provideBillingUseCase, given the
 * billing repository, and casts the null-checked result to OrderStatusPoller.
 */
package app.di3;

import billing.BillingRepository;

import app.billing.poll.OrderStatusPoller;

public abstract class OrderStatusPollerFactory implements dagger.internal.Factory {
    public static OrderStatusPoller provideOrderStatusPoller(DomainModule domainModule, BillingRepository billingRepository) {
        return (OrderStatusPoller) dagger.internal.Preconditions.checkNotNullFromProvides(
                domainModule.provideBillingUseCase(billingRepository)
        );
    }
}
