package com.ixdezo.tv.ui.auth.login.utils.data_store

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

private val Context.promoDataStore by preferencesDataStore("promo")

/** The preference store the promo banners keep their state in, one per process. */
object DataStoreProvider {
    fun create(context: Context): DataStore<Preferences> = context.applicationContext.promoDataStore
}
