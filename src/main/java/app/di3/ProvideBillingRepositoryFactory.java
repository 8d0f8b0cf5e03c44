/*
 * Gets the billing repository from the account component, backed by the given PurchaseApi; a null
 * result makes Dagger's check throw NullPointerException.
 */
package app.di3;

import billing.BillingRepository;
import api.PurchaseApi;

public abstract class ProvideBillingRepositoryFactory implements dagger.internal.Factory {
    public static BillingRepository provide(final AccountComponent accountComponent, final PurchaseApi billingDataSource) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(accountComponent.provideBillingRepository(billingDataSource));
    }
}
