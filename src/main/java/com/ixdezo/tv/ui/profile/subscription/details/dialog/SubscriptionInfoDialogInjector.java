package com.ixdezo.tv.ui.profile.subscription.details.dialog;

/**
 * Lets a component write a SubscriptionInfoDialog's dependencies in one call.
 */
public interface SubscriptionInfoDialogInjector {
    void inject(SubscriptionInfoDialog dialog);
}
