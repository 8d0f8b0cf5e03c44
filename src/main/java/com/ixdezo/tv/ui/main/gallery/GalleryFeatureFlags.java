/*
 * Reports the gallery feature as enabled; isEnabled always returns true.
 */
package com.ixdezo.tv.ui.main.gallery;

public abstract class GalleryFeatureFlags {

    public static boolean isEnabled() {
        return true;
    }
}
