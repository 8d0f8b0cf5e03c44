/*
 * LogoutHiltFragment casts its generated component to this type to inject a LogoutDialogFragment
 * once.
 */
package com.ixdezo.tv.ui.auth.logout;

public interface LogoutDialogInjector {
    void inject(LogoutDialogFragment logoutDialogFragment);
}
