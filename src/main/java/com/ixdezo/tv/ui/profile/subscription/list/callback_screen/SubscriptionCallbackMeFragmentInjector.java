package com.ixdezo.tv.ui.profile.subscription.list.callback_screen;

/**
 * The single call a component uses to fill a SubscriptionCallbackMeFragment.
 */
public interface SubscriptionCallbackMeFragmentInjector {
    void inject(SubscriptionCallbackMeFragment fragment);
}
