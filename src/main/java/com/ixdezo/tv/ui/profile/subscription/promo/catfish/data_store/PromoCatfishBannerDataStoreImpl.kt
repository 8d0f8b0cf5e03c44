/*
 * Stores the last show time of each catfish banner, keyed by string, inside one preference entry
 * of the DataStore built by DataStoreProvider. Saving, reading and clearing all use that single
 * entry, so each operation works on the whole map rather than on separate keys.
 */
package com.ixdezo.tv.ui.profile.subscription.promo.catfish.data_store

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import app.catfish.CatfishDataStore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixdezo.tv.base.datastore.PreferenceDataStoreImpl
import com.ixdezo.tv.ui.auth.login.utils.data_store.DataStoreProvider

class PromoCatfishBannerDataStoreImpl(context: Context) : PreferenceDataStoreImpl(), CatfishDataStore {

    override val dataStore: DataStore<Preferences> = DataStoreProvider.create(context)

    // Last show times are kept as one JSON map; unparsable content yields an empty map
    private suspend fun getBannerTimeMap(): MutableMap<String, Long> {
        // The empty-string default stands for an absent entry and short-circuits to an empty map
        // without parsing.
        val raw = getPreferenceValue(CatfishPreferenceKeys.bannerTimeMapKey(), "")
        if (raw.isEmpty()) return mutableMapOf<String, Long>()
        return try {
            Gson().fromJson<Map<String, Long>>(raw, object : TypeToken<Map<String, Long>>() {}.type).toMutableMap()
        } catch (e: Throwable) { mutableMapOf<String, Long>() }
    }

    /**
     * Read-modify-write keeps other keys: with {"a":100}, saving ("b",200) writes
     * {"a":100,"b":200}, and saving ("a",300) overwrites only "a".
     */
    override suspend fun saveCatfishLastShowTime(key: String, time: Long) {
        val map = getBannerTimeMap()
        map[key] = time
        val json = Gson().toJson(map)
        setPreferenceValue(CatfishPreferenceKeys.bannerTimeMapKey(), json)
    }

    override suspend fun getCatfishLastShowTime(key: String): Long {
        val map = getBannerTimeMap()
        // A key with no recorded time, or a map that failed to parse, reads as 0L.
        return map[key] ?: 0L
    }

    /**
     * This removes the whole map, so every key's time resets at once.
     */
    override suspend fun clearLastShowTime() {
        dataStore.edit {
            it.remove(CatfishPreferenceKeys.bannerTimeMapKey())
        }
    }
}
