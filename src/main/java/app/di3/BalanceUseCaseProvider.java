/*
 * Produces a SubscriptionOrderInteractor from DomainModule.provideSubscriptionPurchaseUseCase by
 * combining resources, the subscription manager, the product repository, a BalanceUseCase and the
 * promo order id provider.
 */
package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.brimetec.domain.subscription.ProductRepository;
import promo.PromoOrderIdProvider;
import com.ixdezo.tv.ui.profile.subscription.manager.SubscriptionManager;
import com.ixdezo.tv.ui.profile.subscription.payment.balance.BalanceUseCase;
import resources.ResourceProvider;
import app.billing.flow.SubscriptionOrderInteractor;

public abstract class BalanceUseCaseProvider implements Provider {
       /**
        * BalanceUseCase is one of the inputs here, not the returned object, and all five
        * dependencies are forwarded in the order received.
        */
       public static SubscriptionOrderInteractor provideBalanceUseCase(DomainModule instance, ResourceProvider resourceProvider, SubscriptionManager subscriptionManager, ProductRepository productRepository, BalanceUseCase balanceUseCase, PromoOrderIdProvider promoOrderIdProvider) {
              // Null from the module becomes a NullPointerException.
              return Preconditions.checkNotNull(instance.provideSubscriptionPurchaseUseCase(resourceProvider, subscriptionManager, productRepository, balanceUseCase, promoOrderIdProvider));
           }

}
