/*
 * Holds the fully qualified SubscriptionActivityViewModel class name as a public static string
 * that can be reassigned.
 */
package com.ixdezo.tv.ui.profile.subscription;

public abstract class SubscriptionViewModelClassName {
    public static String viewModelClassName = "com.ixdezo.tv.ui.profile.subscription.SubscriptionActivityViewModel";
}
