/*
 * Declares the entry point that injects a PurchasePasswordFragment's dependencies.
 */
package com.ixdezo.tv.ui.profile.subscription;

public interface PurchasePasswordFragmentComponent {

    void injectPurchasePasswordFragment(PurchasePasswordFragment purchasePasswordFragment);

}
