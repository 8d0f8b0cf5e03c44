/*
 * Builds the OrderPromoSubscriptionInteractor binding by handing nine dependencies to the domain
 * module: product repository, subscription manager, password repository, balance use case, user
 * type provider, order failure mapper, banner action handler, profile manager and analytics
 * tracker. The method itself forwards them, checks the result and casts it.
 */
package app.di3;

import com.ixdezo.tv.analytics.AnalyticsEventTracker;
import com.ixdezo.tv.ui.profile.subscription.BannerActionHandler;
import com.ixdezo.tv.ui.profile.subscription.payment.balance.BalanceUseCase;
import com.ixdezo.tv.ui.profile.subscription.promo.usecase.OrderPromoSubscriptionInteractor;
import com.ixdezo.tv.util.UserTypeProvider;
import com.brimetec.data.local.ProfileManager;

import app.repository.UserPasswordRepository;

import com.brimetec.domain.subscription.ProductRepository;

import com.ixdezo.tv.ui.profile.subscription.manager.SubscriptionManager;

import subscription.mapper.OrderFailureMapper;

public abstract class OrderPromoSubscriptionFactory implements dagger.internal.Factory {
    /**
     * Argument order must follow the module method's parameter list, because each value is passed
     * positionally without change.
     */
    public static OrderPromoSubscriptionInteractor provideOrderPromoSubscriptionInteractor(DomainModule domainModule, ProductRepository productRepository, SubscriptionManager subscriptionManager, UserPasswordRepository userPasswordRepository, BalanceUseCase balanceUseCase, UserTypeProvider userTypeProvider, OrderFailureMapper orderFailureMapper, BannerActionHandler bannerActionHandler, ProfileManager profileManager, AnalyticsEventTracker analyticsEventTracker) {
        // A null interactor throws NullPointerException; a value of another type throws
        // ClassCastException at the cast.
        return (OrderPromoSubscriptionInteractor) dagger.internal.Preconditions.checkNotNullFromProvides(
                domainModule.provideOrderPromoSubscriptionInteractor(productRepository, subscriptionManager, userPasswordRepository, balanceUseCase, userTypeProvider, orderFailureMapper, bannerActionHandler, profileManager, analyticsEventTracker)
        );
    }
}
