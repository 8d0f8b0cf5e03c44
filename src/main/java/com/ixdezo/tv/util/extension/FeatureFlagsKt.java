/*
 * Each of the three feature checks returns a constant false, so the features they guard stay off.
 */
package com.ixdezo.tv.util.extension;

public abstract class FeatureFlagsKt {
    public static final boolean isFeatureOneEnabled() {
        return false;
    }

    public static final boolean isFeatureTwoEnabled() {
        return false;
    }

    public static final boolean isFeatureThreeEnabled() {
        return false;
    }
}
