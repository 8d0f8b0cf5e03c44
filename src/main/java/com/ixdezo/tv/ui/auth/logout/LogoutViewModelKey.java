/*
 * CLASS_NAME holds the fully qualified name of LogoutViewModel as a plain string.
 */
package com.ixdezo.tv.ui.auth.logout;

public abstract class LogoutViewModelKey {
    public static String CLASS_NAME = "com.ixdezo.tv.ui.auth.logout.LogoutViewModel";
}
