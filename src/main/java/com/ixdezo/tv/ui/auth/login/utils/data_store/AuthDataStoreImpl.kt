package com.ixdezo.tv.ui.auth.login.utils.data_store

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.first

private val Context.authDataStore by preferencesDataStore("auth")

/**
 * The sign-in's own preferences (file auth): what one step keeps for the next. Each read gives ""
 * where nothing is kept: readLoginState the mobile number, clearLoginState the personal account,
 * readRememberedUser the remembered subscriber's token, saveRememberedUser and saveLoginState the
 * last QR code and its link. prepareDataToClear forgets them all once a sign-in succeeded.
 */
class AuthDataStoreImpl(context: Context) : AuthDataStore {
    private val store = context.applicationContext.authDataStore

    override fun getDataStore(): DataStore<Preferences> = store

    override suspend fun fetchPreferences(): Preferences = store.data.first()

    @Suppress("UNCHECKED_CAST")
    override suspend fun updatePreference(preference: Preferences.Key<*>, value: Any?): Preferences =
        store.edit { it[preference as Preferences.Key<Any?>] = value }

    private suspend fun read(key: Preferences.Key<String>): String = fetchPreferences()[key].orEmpty()

    override suspend fun readLoginState(): Any = read(AuthPreferenceKeys.PHONE)

    override suspend fun clearLoginState(): Any = read(AuthPreferenceKeys.ACCOUNT)

    override suspend fun readRememberedUser(): Any = read(AuthPreferenceKeys.REMEMBERED_USER)

    override suspend fun saveRememberedUser(): Any = read(AuthPreferenceKeys.QR_CODE)

    override suspend fun saveLoginState(): Any = read(AuthPreferenceKeys.QR_LINK)

    override suspend fun prepareDataToClear(): Any = store.edit { it.clear() }
}
