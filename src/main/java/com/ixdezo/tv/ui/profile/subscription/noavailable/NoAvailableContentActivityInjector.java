package com.ixdezo.tv.ui.profile.subscription.noavailable;

/**
 * The single call a component uses to fill a NoAvailableContentActivity.
 */
public interface NoAvailableContentActivityInjector {
    void inject(NoAvailableContentActivity fragment);
}
