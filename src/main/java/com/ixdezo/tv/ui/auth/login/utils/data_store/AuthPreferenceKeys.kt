package com.ixdezo.tv.ui.auth.login.utils.data_store

import androidx.datastore.preferences.core.stringPreferencesKey

/** Keys of the sign-in preferences. */
object AuthPreferenceKeys {
    /** The mobile number the sign-in is going on with (10 digits, 0XXXXXXXXX). */
    val PHONE = stringPreferencesKey("auth_phone")
}
