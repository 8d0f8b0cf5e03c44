/*
 * Builds the UnsubscribeUseCase from the ProductRepository and the SubscriptionManager, the same
 * two types BalanceUseCaseProvider also passes to DomainModule.
 */
package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.brimetec.domain.subscription.ProductRepository;
import com.ixdezo.tv.ui.profile.subscription.manager.SubscriptionManager;
import com.ixdezo.tv.ui.profile.subscription.promo.unsubscribe.UnsubscribeUseCase;

public abstract class UnsubscribeUseCaseProvider implements Provider {
       public static UnsubscribeUseCase provideUnsubscribeUseCase(DomainModule instance, ProductRepository productRepository, SubscriptionManager subscriptionManager) {
              // Both inputs are forwarded in order; a null use case throws NullPointerException.
              return Preconditions.checkNotNull(instance.provideUnsubscribeUseCase(productRepository, subscriptionManager));
           }

}
