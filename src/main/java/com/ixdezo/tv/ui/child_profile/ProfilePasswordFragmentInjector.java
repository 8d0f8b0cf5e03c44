/*
 * ProfilePasswordBaseFragment.injectIfNeeded casts the runtime object's component to this type and
 * injects once.
 */
package com.ixdezo.tv.ui.child_profile;

public interface ProfilePasswordFragmentInjector {
    void inject(ProfilePasswordFragment profilePasswordFragment);
}
