/*
 * Opens the private "superpower" SharedPreferences file from the given context and either returns
 * it or hands it to a ready listener.
 */
package com.brimetec.data.provider.superpower

import android.content.Context
import android.content.SharedPreferences
import preferences.SharedPreferenceReadyListener

class SuperpowerSharedPreferencesProvider(private val context: Context) {

    private val PREFERENCES_NAME = "superpower"

    /**
     * The listener is called synchronously with the preferences before this method returns.
     */
    fun provideSharedPreference(sharedPreferenceReadyListener: SharedPreferenceReadyListener) {
        sharedPreferenceReadyListener.onSharedPreferenceReady(getSharedPreference())
    }

    fun getSharedPreference(): SharedPreferences {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
    }
}
