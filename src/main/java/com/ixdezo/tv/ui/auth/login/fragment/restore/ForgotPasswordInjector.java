/*
 * ForgotPasswordHiltFragment casts its generated component to this type and calls inject once per
 * fragment.
 */
package com.ixdezo.tv.ui.auth.login.fragment.restore;

public interface ForgotPasswordInjector {
    void inject(ForgotPasswordFragment fragment);
}
