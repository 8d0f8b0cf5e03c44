package com.ixdezo.tv.ui.splashscreen;

import io.reactivex.Single;

public interface SplashNavigatorProvider {
    /**
     * Single accessor, so callers depend on this interface rather than an implementation.
     */
    Single getSplashNavigator();
}
