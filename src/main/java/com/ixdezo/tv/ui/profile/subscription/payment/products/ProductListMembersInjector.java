/*
 * Static setters that each assign one dependency straight into a ProductListFragment field, with
 * no null check; those fields must therefore be reachable from this package.
 */
package com.ixdezo.tv.ui.profile.subscription.payment.products;

import com.ixdezo.tv.analytics.firebase.listener.AnalyticsNavigationEventListener;

import promo.PromoOrderIdProvider;

import resources.ResourceProvider;

// Sets the injected fields of ProductListFragment.
public abstract class ProductListMembersInjector {

    /**
     * The value set here is a ResourceProvider and it lands in navigationHandler.
     */
    public static void injectTrackingListener(ProductListFragment fragment, ResourceProvider provider) {
        fragment.navigationHandler = provider;
    }

    public static void injectEventListener(ProductListFragment fragment, PromoOrderIdProvider provider) {
        fragment.promoOrderIdProvider = provider;
    }

    public static void injectAnalyticsListener(ProductListFragment fragment, AnalyticsNavigationEventListener listener) {
        fragment.analyticsNavigationEventListener = listener;
    }
}
