/*
 * Static setter, named injectLoadedDependency, that puts a ResourceProvider into a
 * SubscriptionDetailsFragment's resourcesProvider field.
 */
package com.ixdezo.tv.ui.profile.subscription.details;

import resources.ResourceProvider;

public abstract class SubscriptionDetailsFragmentInjector {

    public static void injectLoadedDependency(SubscriptionDetailsFragment subscriptionDetailsFragment,
                                           ResourceProvider resourceProvider) {
        subscriptionDetailsFragment.resourcesProvider = resourceProvider;
    }

}
