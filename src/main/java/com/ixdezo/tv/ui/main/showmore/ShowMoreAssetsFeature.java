/*
 * Feature switch for the show-more screen; isEnabled always returns true.
 */
package com.ixdezo.tv.ui.main.showmore;

public abstract class ShowMoreAssetsFeature {
    public static boolean isEnabled() {
        return true;
    }
}
