/*
 * Declares the entry point that injects a SubscriptionActivity's dependencies.
 */
package com.ixdezo.tv.ui.profile.subscription;

public interface SubscriptionActivityComponent {

    void injectSubscriptionActivity(SubscriptionActivity subscriptionActivity);
}
