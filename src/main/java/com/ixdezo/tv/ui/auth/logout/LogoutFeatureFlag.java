/*
 * isEnabled has no condition and returns true on every call.
 */
package com.ixdezo.tv.ui.auth.logout;

public abstract class LogoutFeatureFlag {
    public static boolean isEnabled() {
        return true;
    }
}
