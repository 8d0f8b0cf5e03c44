package com.ixdezo.tv.ui.live.age_verification;

public interface VerificationAge21Injector {
    /**
     * Cast target for u1() in BaseAgeVerificationFragment; another type throws ClassCastException.
     */
    void inject(VerificationAge21CatfishFragment fragment);
}
