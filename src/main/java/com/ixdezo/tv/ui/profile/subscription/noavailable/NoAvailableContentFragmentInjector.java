package com.ixdezo.tv.ui.profile.subscription.noavailable;

/**
 * The single call a component uses to fill a NoAvailableContentFragment.
 */
public interface NoAvailableContentFragmentInjector {
    void inject(NoAvailableContentFragment fragment);
}
