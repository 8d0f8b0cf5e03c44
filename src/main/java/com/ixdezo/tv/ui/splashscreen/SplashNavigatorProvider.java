package com.ixdezo.tv.ui.splashscreen;

import com.commonWildfire.dto.profile.Profile;
import io.reactivex.Single;

public interface SplashNavigatorProvider {
    /**
     * Single accessor, so callers depend on this interface rather than an implementation.
     */
    Single<Profile> getSplashNavigator();
}
