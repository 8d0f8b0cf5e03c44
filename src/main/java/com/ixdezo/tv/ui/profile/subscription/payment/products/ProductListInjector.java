/*
 * ProductListFragmentBase.inject casts its component to this type to inject fields.
 */
package com.ixdezo.tv.ui.profile.subscription.payment.products;

public interface ProductListInjector {
    void injectProductListFragment(ProductListFragment productListFragment);
}
