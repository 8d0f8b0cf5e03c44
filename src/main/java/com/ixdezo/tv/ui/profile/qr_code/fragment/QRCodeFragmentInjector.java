/*
 * Static helper that assigns the given HomeContentNavigation to an AbstractQRCodeFragment's
 * navigator field, replacing any earlier value.
 */
package com.ixdezo.tv.ui.profile.qr_code.fragment;

import com.ixdezo.tv.navigation.main.home.HomeContentNavigation;

public abstract class QRCodeFragmentInjector {

    public static void injectNavigation(AbstractQRCodeFragment qRCodeFragment, HomeContentNavigation navigation) {
        qRCodeFragment.navigator = navigation;
    }
}
