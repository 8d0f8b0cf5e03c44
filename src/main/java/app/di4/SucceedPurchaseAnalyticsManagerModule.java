/*
 * Builds the SucceedPurchaseAnalyticsManager from the promo order id provider and an analytics
 * tracker through AppModule.providePurchaseAnalyticsManager.
 */
package app.di4;

import com.ixdezo.tv.analytics.AnalyticsTracker;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import promo.PromoOrderIdProvider;
import app.payment.promo.SucceedPurchaseAnalyticsManager;

public abstract class SucceedPurchaseAnalyticsManagerModule implements Provider {

    /**
     * Yields a SucceedPurchaseAnalyticsManager; purchaseCompletionContentManager is an
     * AnalyticsTracker, not a content manager.
     */
    public static SucceedPurchaseAnalyticsManager provideAnalyticsSession(AppModule appComponent,
        PromoOrderIdProvider promoOrderIdProvider, AnalyticsTracker purchaseCompletionContentManager) {
        // A null from AppModule makes checkNotNull throw a NullPointerException, so the failure
        // shows up when the manager is injected.
        return Preconditions.checkNotNull(appComponent.providePurchaseAnalyticsManager(promoOrderIdProvider, purchaseCompletionContentManager));
    }
}
