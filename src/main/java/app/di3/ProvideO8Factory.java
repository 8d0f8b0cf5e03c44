package app.di3;

import billing.BillingRepository;
import datasource.BillingDataSource;

public abstract class ProvideO8Factory implements Pf.d_2 {
    /**
     * The account component builds the billing repository over the given data source.
     */
    public static BillingRepository provide(final AccountComponent accountComponent, final BillingDataSource billingDataSource) {
        return (BillingRepository) Pf.c_2.c(accountComponent.provideBillingRepository(billingDataSource));
    }
}
