/*
 * isEnabled takes no input and returns true on every call.
 */
package com.ixdezo.tv.ui.child_profile;

public abstract class ProfilePasswordFeatureFlag {
    public static boolean isEnabled() {
        return true;
    }
}
