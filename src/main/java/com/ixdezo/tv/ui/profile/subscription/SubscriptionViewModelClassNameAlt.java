/*
 * Holds the same SubscriptionActivityViewModel class name string as
 * SubscriptionViewModelClassName.
 */
package com.ixdezo.tv.ui.profile.subscription;

public abstract class SubscriptionViewModelClassNameAlt {
    public static String viewModelClassName = "com.ixdezo.tv.ui.profile.subscription.SubscriptionActivityViewModel";
}
