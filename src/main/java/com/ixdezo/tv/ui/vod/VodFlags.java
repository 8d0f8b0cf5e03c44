/*
 * Exposes an isEnabled check that returns true on every call.
 */
package com.ixdezo.tv.ui.vod;

public abstract class VodFlags {
    public static boolean isEnabled() {
        return true;
    }
}
