package app.storage

import android.content.Context
import android.content.SharedPreferences

/** The preferences file the app's chosen language is kept in. */
class LanguagePreferencesProvider(private val context: Context) {
    fun getPreferences(): SharedPreferences? = context.getSharedPreferences("language", Context.MODE_PRIVATE)
}
