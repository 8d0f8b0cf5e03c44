/*
 * Builds a SubscriptionDetailsLoader from the subscription content-area repository, a
 * BalanceUseCase and a ResourceProvider through DomainModule.provideSubscriptionBalanceUseCase.
 */
package app.di3;

import com.ixdezo.tv.ui.profile.subscription.payment.balance.BalanceUseCase;
import com.brimetec.data.repository.SubscriptionContentAreaRepository;
import app.subscription.SubscriptionDetailsLoader;
import resources.ResourceProvider;

public abstract class BalanceSubscriptionUseCaseProvider implements dagger.internal.Factory {
    public static SubscriptionDetailsLoader provide(DomainModule instance,
                                                    SubscriptionContentAreaRepository subscriptionContentAreaRepository, BalanceUseCase balanceUseCase,
                                                    ResourceProvider resourceProvider) {
        // The module's result is null-checked, then cast to SubscriptionDetailsLoader and
        // returned. No other work happens here.
        return (SubscriptionDetailsLoader) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideSubscriptionBalanceUseCase(subscriptionContentAreaRepository, balanceUseCase, resourceProvider));
    }
}
