/*
 * Supplies an AnalyticsNavigationEventListener by passing an AnalyticsEventTracker and a
 * NavigationHistory to NavigationModule. provide keeps no state of its own, so each call goes
 * through to the module.
 */
package app.di3;

import com.ixdezo.tv.analytics.AnalyticsEventTracker;
import com.ixdezo.tv.analytics.firebase.listener.AnalyticsNavigationEventListener;
import tv.analytics.keys.NavigationHistory;

public abstract class AnalyticsNavigationEventListenerProvider implements dagger.internal.Factory {
    public static AnalyticsNavigationEventListener provide(NavigationModule instance,
                                                           AnalyticsEventTracker analyticsEventTracker, NavigationHistory navigationHistory) {
        // checkNotNullFromProvides returns the listener unchanged, or throws NullPointerException
        // when the module returns null.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideAnalyticsNavigationEventListener(analyticsEventTracker, navigationHistory));
    }
}
