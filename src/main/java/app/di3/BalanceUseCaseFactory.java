/*
 * Supplies the BalanceUseCase binding by handing the billing repository to the domain module; the
 * null-checked result is cast to BalanceUseCase before it is returned.
 */
package app.di3;

import billing.BillingRepository;

import com.ixdezo.tv.ui.profile.subscription.payment.balance.BalanceUseCase;

public abstract class BalanceUseCaseFactory implements dagger.internal.Factory {
    public static BalanceUseCase provideBalanceUseCase(DomainModule domainModule, BillingRepository billingRepository) {
        return (BalanceUseCase) dagger.internal.Preconditions.checkNotNullFromProvides(
                domainModule.provideBalanceUseCase(billingRepository)
        );
    }
}
