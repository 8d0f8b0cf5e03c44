/*
 * Assigns the analytics navigation listener straight into BigScreenFragment's field, with no null
 * check.
 */
package com.ixdezo.tv.ui.main.big_screen;

import com.ixdezo.tv.analytics.firebase.listener.AnalyticsNavigationEventListener;

public abstract class BigScreenAnalyticsBinder {

    public static void setAnalyticsListener(BigScreenFragment fragment, AnalyticsNavigationEventListener listener) {
        fragment.analyticsNavigationEventListener = listener;
    }
}
