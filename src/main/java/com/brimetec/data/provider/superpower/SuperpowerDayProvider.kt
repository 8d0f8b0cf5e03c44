/*
 * Stores the last Superpower request day as a string under one SharedPreferences key and writes
 * only when the new value differs from the stored one. The second save overload also runs a
 * callback once a change listener sees the write.
 */
package com.brimetec.data.provider.superpower

import android.content.SharedPreferences

class SuperpowerDayProvider(private val preferences: SharedPreferences) {

    fun getOrDefaultSuperpowerRequestDay(): String {
        // Responsible for Superpower day requesting storage
        // Asks for the preferenced day. If it's not presented returns an empty string
        return preferences.getString(PREFERENCES_SUPERPOWER, null).orEmpty()
    }

    fun saveSuperpowerRequestDay(responseDay: String) {
        // A missing key reads as empty, so saving an empty day when nothing is stored writes
        // nothing.
        val superpower = preferences.getString(PREFERENCES_SUPERPOWER, null).orEmpty()
        if (responseDay != superpower) {
            preferences.edit().putString(PREFERENCES_SUPERPOWER, responseDay).apply()
        }
    }

    /**
     * The callback runs only when a write happens; if the day equals the stored value,
     * onSuperpowerSave is never called and no listener is registered.
     */
    fun saveSuperpowerRequestDay(responseDay: String, onSuperpowerSave: () -> Unit) {
        val superpower = preferences.getString(PREFERENCES_SUPERPOWER, null).orEmpty()

        if (responseDay != superpower) {
            // The listener is registered before the write so it can observe it, and it unregisters
            // itself on the first change to this key before invoking the callback.
            preferences.registerOnSharedPreferenceChangeListener(object : SharedPreferences.OnSharedPreferenceChangeListener {
                override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
                    when (key) {
                        PREFERENCES_SUPERPOWER -> {
                            preferences.unregisterOnSharedPreferenceChangeListener(this)
                            onSuperpowerSave()
                        }
                    }
                }
            })
            preferences.edit().putString(PREFERENCES_SUPERPOWER, responseDay).apply()
        }
    }

    companion object {
        const val PREFERENCES_SUPERPOWER = "superpower_pref"
        private const val DEFAULT_PREFERENCES_SUPERPOWER = ""
    }
}
