/*
 * Supplies an OrderCallback by passing the subscription manager, the asset repository and a cache
 * invalidation listener to TvServicesModule.provideSubscriptionOrderHandler.
 */
package app.di4;

import com.ixdezo.tv.ui.profile.subscription.purchase.OrderCallback;

import app.cache.listener.CacheInvalidationListener;
import com.brimetec.domain.asset.AssetRepository;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.ixdezo.tv.ui.profile.subscription.manager.SubscriptionManager;

public abstract class OrderCallbackModule implements Provider {

    /**
     * profileManager is typed only as a CacheInvalidationListener; any object implementing that
     * interface fits this parameter.
     */
    public static OrderCallback provideSubscriptionPurchase(TvServicesModule tvServicesModule, SubscriptionManager subscriptionManager,
        AssetRepository assetRepository, CacheInvalidationListener profileManager) {
        // The three arguments go through in their declared order; a null result makes checkNotNull
        // throw a NullPointerException instead of reaching the class that asked for the callback.
        return Preconditions.checkNotNull(tvServicesModule.provideSubscriptionOrderHandler(subscriptionManager, assetRepository, profileManager));
    }
}
