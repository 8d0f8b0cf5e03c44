package com.ixdezo.tv.base.dialog;

import com.ixdezo.tv.analytics.AnalyticsEventTracker;

public abstract class AnalyticsDialogHelper {

    /**
     * Attaches analytics tracker to the provided dialog fragment.
     *
     * @param fragment the base analytics dialog fragment where the analytics tracker should be attached.
     * @param tracker the analytics event tracker to be attached to the fragment.
     */
    public static void attachAnalytics(BaseDialog fragment, AnalyticsEventTracker tracker) {
        // Writes the field directly and replaces any tracker already set. A null fragment throws
        // NullPointerException.
        fragment.analyticsEventTracker = tracker;
    }
}
