package com.ixdezo.tv.ui.live.age_verification;

public interface VerificationAge21Injector {
    /**
     * Cast target for generatedComponent() in BaseAgeVerificationFragment; another type throws ClassCastException.
     */
    void inject(VerificationAge21CatfishFragment fragment);
}
