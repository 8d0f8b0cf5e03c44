/*
 * Reports whether filters are enabled; isEnabled returns true in every case.
 */
package com.ixdezo.tv.ui.filters;

public abstract class FilterFeatures {
    public static boolean isEnabled() {
        return true;
    }
}
