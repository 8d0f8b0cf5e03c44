/*
 * isEnabled returns true unconditionally, so any check on it always passes.
 */
package com.ixdezo.tv.ui.live;

public abstract class LiveFeatureFlags {
    public static boolean isEnabled() {
        return true;
    }
}
