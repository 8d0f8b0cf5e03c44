package com.ixdezo.tv.ui.splashscreen;

import qg.v_2;

public interface SplashNavigatorProvider {
    /**
     * Single accessor, so callers depend on this interface rather than an implementation.
     */
    v_2 getSplashNavigator();
}
