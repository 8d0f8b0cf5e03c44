/*
 * Static factory for the AnalyticsEventTracker. It forwards its six collaborators, in declaration
 * order, to AppModule.provideAnalyticsManager and null-checks the result.
 */
package app.di4;

import com.ixdezo.tv.analytics.AnalyticsEventTracker;
import com.ixdezo.tv.analytics.AnalyticsPropertiesManager;
import com.ixdezo.tv.analytics.AnalyticsTracker;

import app.analytics.LastPlayOriginHolder;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.payment.promo.SucceedPurchaseAnalyticsManager;
import tv.analytics.keys.NavigationHistory;
import tv.analytics.keys.RemoteKeyTracker;

public abstract class AnalyticsTrackerModule implements Provider {

    public static AnalyticsEventTracker provideAnalyticsTracker(AppModule appComponent, AnalyticsTracker firebaseEventHandler,
        AnalyticsPropertiesManager firebaseManager, NavigationHistory navigationHistoryProvider,
        SucceedPurchaseAnalyticsManager succeedPurchaseAnalyticsManager, RemoteKeyTracker remoteKeyTracker, LastPlayOriginHolder lastPlayOriginHolder) {
        // Argument order must match provideAnalyticsManager's parameter list. firebaseEventHandler
        // is the AnalyticsTracker type that AnalyticsEventsModule returns. A null result raises
        // NullPointerException rather than being handed on.
        return Preconditions.checkNotNull(appComponent.provideAnalyticsManager(firebaseEventHandler, firebaseManager, navigationHistoryProvider,
            succeedPurchaseAnalyticsManager, remoteKeyTracker, lastPlayOriginHolder));
    }
}
