package com.ixdezo.tv.ui.profile.subscription.list;

/**
 * The single call a component uses to fill a SubscriptionListFragment.
 */
public interface SubscriptionListFragmentInjector {
    void inject(SubscriptionListFragment fragment);
}
