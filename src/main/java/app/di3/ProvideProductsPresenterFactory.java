/*
 * Builds the SubscriptionProductsLoader through the domain module's providePaymentProductsUseCase.
 * Its inputs are an asset repository, a resource provider, price and duration mappers, the balance
 * use case, the promo order id provider, the package mapper and a cache invalidation listener.
 * Dagger's check throws NullPointerException on a null result.
 */
package app.di3;

import app.cache.listener.CacheInvalidationListener;
import com.ixdezo.tv.ui.profile.subscription.payment.balance.BalanceUseCase;
import resources.ResourceProvider;
import subscription.mapper.DurationMapper2;
import subscription.mapper.PriceMapper;
import subscription.mapper.SubscriptionPackageMapper;

public abstract class ProvideProductsPresenterFactory implements dagger.internal.Factory {
    public static com.ixdezo.tv.ui.profile.subscription.payment.products.SubscriptionProductsLoader provide(
		    final DomainModule domainModule,
		    final assets.AssetRepository assetRepository,
		    final ResourceProvider resourceProvider,
		    final PriceMapper priceMapper,
		    final DurationMapper2 durationMapper,
		    final BalanceUseCase balanceUseCase,
		    final promoorders.PromoOrderIdProvider promoOrderIdProvider,
		    final SubscriptionPackageMapper packageMapper,
		    final CacheInvalidationListener cacheInvalidationListener) {
        // The eight inputs go to the module in the order they are declared, and the checked value
        // is cast to SubscriptionProductsLoader, which throws ClassCastException for any other
        // type.
        return (com.ixdezo.tv.ui.profile.subscription.payment.products.SubscriptionProductsLoader) dagger.internal.Preconditions.checkNotNullFromProvides(
                domainModule.providePaymentProductsUseCase(assetRepository, resourceProvider, priceMapper,
		        durationMapper, balanceUseCase, promoOrderIdProvider, packageMapper, cacheInvalidationListener));
    }
}
