/*
 * Static setter that assigns a HomeContentNavigation to a PurchasePasswordFragment's
 * homeNavigation field, replacing any earlier value.
 */
package com.ixdezo.tv.ui.profile.subscription;

import com.ixdezo.tv.navigation.main.home.HomeContentNavigation;

public abstract class PurchasePasswordFragmentInjector {

    public static void injectNavigation(PurchasePasswordFragment purchasePasswordFragment, HomeContentNavigation navigation) {
        purchasePasswordFragment.homeNavigation = navigation;
    }

}
