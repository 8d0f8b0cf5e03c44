/*
 * ChildProfileHiltFragment casts its generated component to this type and injects once.
 */
package com.ixdezo.tv.ui.child_profile;

public interface ChangeProfileFragmentInjector {
    void inject(ChangeProfileFragment fragment);
}
