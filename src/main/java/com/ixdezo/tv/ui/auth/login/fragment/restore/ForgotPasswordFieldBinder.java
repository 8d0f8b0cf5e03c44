/*
 * Stores the given AuthDataStore in a ForgotPasswordFragment's authDataStore field, with no null
 * check, replacing any earlier value.
 */
package com.ixdezo.tv.ui.auth.login.fragment.restore;

import com.ixdezo.tv.ui.auth.login.utils.data_store.AuthDataStore;

public abstract class ForgotPasswordFieldBinder {
    public static void injectDataStore(ForgotPasswordFragment instance, AuthDataStore dataStore) {
        instance.authDataStore = dataStore;
    }
}
