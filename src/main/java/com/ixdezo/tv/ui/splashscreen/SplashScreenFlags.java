package com.ixdezo.tv.ui.splashscreen;

public abstract class SplashScreenFlags {
    /**
     * Always true. Nothing in this class can turn it off.
     */
    public static boolean isAlwaysEnabled() {
        return true;
    }
}
