/*
 * Keeps the sign-in retry panel's data in its own preferences file as three string entries: the
 * event's enum name, and the description and button numbers written as text. writeProtoData
 * replaces the whole set. readProtoData and dataFlow turn it back into RetryDialogData, and
 * setUserLoggedIn empties it.
 */
package com.ixdezo.tv.ui.auth.login.utils.data_store.proto_data_store

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.ixdezo.tv.navigation.auth.direction.AuthRightMeltaDexNavigationEvents
import com.ixdezo.tv.ui.auth.login.dialog.retry.RetryDialogData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

private val Context.retryPanelStore by preferencesDataStore("auth_retry_panel")

/**
 * The sign-in retry panel's data (file auth_retry_panel): the last event written, its text and
 * button; null once nothing is written or a sign-in succeeded.
 */
class ProtoAuthDataStoreImpl(context: Context) : ProtoAuthDataStore {
    private val store = context.applicationContext.retryPanelStore
    private val event = stringPreferencesKey("event")
    private val description = stringPreferencesKey("description")
    private val button = stringPreferencesKey("button")

    // Null unless a description is stored. Each write stores one, so a panel without an event or
    // button still reads back, with those null.
    private fun Preferences.retryData(): RetryDialogData? = this[description]?.let {
        RetryDialogData(this[event]?.let(AuthRightMeltaDexNavigationEvents::valueOf), it.toInt(), this[button]?.toInt())
    }

    override suspend fun readProtoData(): Any? = store.data.first().retryData()

    override fun dataFlow(): Flow<RetryDialogData?> = store.data.map { it.retryData() }

    override suspend fun writeProtoData(data: RetryDialogData): Any = store.edit {
        // Clearing first keeps a null event or button from carrying over the previous panel's
        // value.
        it.clear()
        data.eventType?.let { e -> it[event] = e.name }
        it[description] = data.description.toString()
        data.buttonText?.let { text -> it[button] = text.toString() }
    }

    override suspend fun setUserLoggedIn(): Any = store.edit { it.clear() }
}
