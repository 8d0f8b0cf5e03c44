/*
 * CLASS_NAME holds the fully qualified name of ChangeProfileViewModel as a plain string.
 */
package com.ixdezo.tv.ui.child_profile;

public abstract class ChangeProfileViewModelKey {
    public static String CLASS_NAME = "com.ixdezo.tv.ui.child_profile.ChangeProfileViewModel";
}
