/*
 * Reports the big-screen feature as enabled; isEnabled always returns true.
 */
package com.ixdezo.tv.ui.main.big_screen;

public abstract class BigScreenFeatureFlags {

    public static boolean isEnabled() {
        return true;
    }
}
