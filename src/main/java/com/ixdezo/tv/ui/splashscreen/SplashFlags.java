/*
 * Exposes an isEnabled check that returns true on every call.
 */
package com.ixdezo.tv.ui.splashscreen;

public abstract class SplashFlags {
    public static boolean isEnabled() {
        return true;
    }
}
