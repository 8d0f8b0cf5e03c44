/*
 * Static setter, named injectSupportDependency, that puts a ResourceProvider into a
 * SubscriptionMoreContentFragment's resourcesProvider field.
 */
package com.ixdezo.tv.ui.profile.subscription.assetgroup;

import resources.ResourceProvider;

public abstract class SubscriptionMoreContentFragmentInjector {

    public static void injectSupportDependency(SubscriptionMoreContentFragment moreContentFragment,
                                               ResourceProvider resourceProvider) {
        moreContentFragment.resourcesProvider = resourceProvider;
    }
}
