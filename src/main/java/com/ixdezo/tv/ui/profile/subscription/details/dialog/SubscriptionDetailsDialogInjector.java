package com.ixdezo.tv.ui.profile.subscription.details.dialog;

/**
 * The single call a component uses to fill SubscriptionDetailsDialog dependencies.
 */
public interface SubscriptionDetailsDialogInjector {
    void inject(SubscriptionDetailsDialog fragment);
}
