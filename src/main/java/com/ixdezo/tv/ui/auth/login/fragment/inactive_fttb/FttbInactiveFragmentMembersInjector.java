/*
 * A single static setter that stores the given AnalyticsEventTracker in the fragment's
 * analyticsManager field.
 */
package com.ixdezo.tv.ui.auth.login.fragment.inactive_fttb;

import com.ixdezo.tv.analytics.AnalyticsEventTracker;

public abstract class FttbInactiveFragmentMembersInjector {
  public static void injectAnalytics(FttbInactiveFragment instance, AnalyticsEventTracker analytics) {
    instance.analyticsManager = analytics;
  }
}
