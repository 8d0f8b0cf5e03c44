/*
 * injectHandler writes the given LanguageProvider into the activity's languageProvider field,
 * replacing any earlier value.
 */
package com.ixdezo.tv.ui.auth.logout;

import app.language.LanguageProvider;

public abstract class LogoutActivityFieldBinder {
    public static void injectHandler(LogoutActivity instance, LanguageProvider languageProvider) {
        instance.languageProvider = languageProvider;
    }
}
