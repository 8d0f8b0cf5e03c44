package com.ixdezo.tv.ui.splashscreen;

public abstract class SplashViewModelTag {
    /**
     * Plain text. Renaming or moving SplashViewModel does not update it.
     */
    public static String viewModelClassName = "com.ixdezo.tv.ui.splashscreen.SplashViewModel";
}
