/*
 * A callback with one no-argument method, so the listener receives no event data.
 */
package com.ixdezo.tv.ui.auth.login.utils;

public interface AuthEventListener {
    void onAuthEvent();
}
