package com.ixdezo.tv.ui.profile.subscription.list;

import com.ixdezo.tv.analytics.firebase.listener.AnalyticsNavigationEventListener;

/**
 * Holds only static setters and is abstract, so it is never instantiated. Null is stored as given.
 */
public abstract class SubscriptionListFragmentBinder {
    // Assigns the injected listener directly to the fragment's field.
    public static void setAnalyticsListener(SubscriptionListFragment injectedFragment, AnalyticsNavigationEventListener idxHelper) {
        injectedFragment.analyticsNavigationEventListener = idxHelper;
    }
}
