/*
 * LogoutHiltActivity casts its generated component to this type and calls inject once.
 */
package com.ixdezo.tv.ui.auth.logout;

public interface LogoutActivityInjector {
    void inject(LogoutActivity logoutActivity);
}
