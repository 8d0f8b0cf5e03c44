/*
 * Holds the same class-name string as SplashActivityViewModelKey, under a separate type.
 */
package com.ixdezo.tv.ui.splashscreen;

public abstract class SplashActivityViewModelTag {
    public static String viewModelClassName = "com.ixdezo.tv.ui.splashscreen.SplashActivityViewModel";
}
