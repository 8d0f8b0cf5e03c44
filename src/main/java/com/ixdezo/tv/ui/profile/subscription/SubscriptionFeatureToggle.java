/*
 * Reports the subscription feature as enabled; isEnabled returns true with no condition.
 */
package com.ixdezo.tv.ui.profile.subscription;

public abstract class SubscriptionFeatureToggle {

    public static boolean isEnabled() {
        return true;
    }
}
