/*
 * Declares the entry point that injects a SubscriptionMoreContentFragment's dependencies.
 */
package com.ixdezo.tv.ui.profile.subscription.assetgroup;

public interface SubscriptionMoreContentComponent {
    void injectSubscriptionMoreContentFragment(SubscriptionMoreContentFragment subscriptionMoreContentFragment);
}
