/*
 * Assembles GetSubscriptionListDataUseCase through DomainModule.provideSubscriptionListDataUseCase
 * from five inputs: the subscriptions use case, the balance use case, the subscription item and
 * group mappers, and the profile manager.
 */
package app.di3;

import com.ixdezo.tv.ui.profile.subscription.list.usecase.GetSubscriptionListDataUseCase;
import com.ixdezo.tv.ui.profile.subscription.payment.balance.BalanceUseCase;
import com.brimetec.data.local.ProfileManager;
import subscription.mapper.SubscriptionItemMapper;
import subscription.mapper.SubscriptionGroupMapper;
import subscriptions.SubscriptionsUseCase;

public abstract class GetSubscriptionListDataUseCaseProvider implements dagger.internal.Factory {
    /**
     * SubscriptionsUseCase is the type SubscriptionContextProvider returns, and BalanceUseCase is
     * also an input of BalanceSubscriptionUseCaseProvider. Both must exist before this method can
     * be called. The five inputs keep their declared order.
     */
    public static GetSubscriptionListDataUseCase provide(DomainModule instance, SubscriptionsUseCase subscriptionsUseCase,
                                                         BalanceUseCase balanceUseCase, SubscriptionItemMapper subscriptionItemMapper,
                                                         SubscriptionGroupMapper subscriptionGroupMapper, ProfileManager profileManager) {
        return (GetSubscriptionListDataUseCase) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideSubscriptionListDataUseCase(subscriptionsUseCase, balanceUseCase, subscriptionItemMapper, subscriptionGroupMapper, profileManager));
    }
}
