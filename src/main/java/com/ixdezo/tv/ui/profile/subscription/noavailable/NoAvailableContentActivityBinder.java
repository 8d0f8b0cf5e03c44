package com.ixdezo.tv.ui.profile.subscription.noavailable;

import app.language.LanguageProvider;

/**
 * Abstract holder of one static setter. Null is stored as given.
 */
public abstract class NoAvailableContentActivityBinder {
    // Assigns the injected dependency directly to the activity's field.
    public static void setEventLogger(NoAvailableContentActivity injectedFragment, LanguageProvider languageProvider) {
        injectedFragment.languageProvider = languageProvider;
    }
}
