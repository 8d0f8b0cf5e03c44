package com.ixdezo.tv.ui.auth.login.utils.data_store

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

private val Context.catfishStore by preferencesDataStore("catfish")

/** The preferences store of the catfish banners' times (file catfish), one per app. */
object DataStoreProvider {
    fun create(context: Context): DataStore<Preferences> = context.applicationContext.catfishStore
}
