/*
 * Static setter that stores an AnalyticsEventTracker in a SplashFragment's analyticsManager field,
 * with no null check.
 */
package com.ixdezo.tv.ui.splashscreen;

import com.ixdezo.tv.analytics.AnalyticsEventTracker;

public abstract class SplashFragmentAnalyticsInjector {
    public static void injectAnalytics(SplashFragment instance, AnalyticsEventTracker analyticsManager) {
        instance.analyticsManager = analyticsManager;
    }
}
