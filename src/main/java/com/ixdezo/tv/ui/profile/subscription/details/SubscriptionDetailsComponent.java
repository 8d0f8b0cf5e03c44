/*
 * Declares the entry point that injects a SubscriptionDetailsFragment's dependencies.
 */
package com.ixdezo.tv.ui.profile.subscription.details;

public interface SubscriptionDetailsComponent {
    void injectSubscriptionDetailsFragment(SubscriptionDetailsFragment subscriptionDetailsFragment);
}
