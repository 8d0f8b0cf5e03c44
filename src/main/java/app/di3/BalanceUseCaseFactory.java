package app.di3;

import billing.BillingRepository;

import com.ixdezo.tv.ui.profile.subscription.payment.balance.BalanceUseCase;

public abstract class BalanceUseCaseFactory implements Pf.d_2 {
    /**
     * The billing repository is the only input the domain module receives here.
     */
    public static BalanceUseCase provideBalanceUseCase(DomainModule domainModule, BillingRepository billingRepository) {
        // The cast pins the result to BalanceUseCase.
        return (BalanceUseCase) Pf.c_2.c(
                domainModule.provideBalanceUseCase(billingRepository)
        );
    }
}
