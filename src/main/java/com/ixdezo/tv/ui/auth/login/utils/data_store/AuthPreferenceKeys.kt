package com.ixdezo.tv.ui.auth.login.utils.data_store

import androidx.datastore.preferences.core.stringPreferencesKey

/** Keys of the sign-in preferences. */
object AuthPreferenceKeys {
    /** The mobile number the sign-in is going on with (10 digits, 0XXXXXXXXX). */
    val PHONE = stringPreferencesKey("auth_phone")

    /** The personal account the sign-in is going on with, kept for its password step. */
    val ACCOUNT = stringPreferencesKey("auth_account")

    /** The token of the remembered subscriber of a mobile number, for signing in without a new code. */
    val REMEMBERED_USER = stringPreferencesKey("auth_remembered_user")

    /** The last QR sign-in code and the link it stands for. */
    val QR_CODE = stringPreferencesKey("auth_qr_code")
    val QR_LINK = stringPreferencesKey("auth_qr_link")
}
