package app.storage.helper

import android.content.Context
import android.content.SharedPreferences

/** Opens the app's private preference files by name. */
object SharedPreferencesHelper {
    @JvmStatic
    fun getSharedPreferences(context: Context, name: String): SharedPreferences =
        context.getSharedPreferences(name, Context.MODE_PRIVATE)

    /** Stores a string under a key (written in the background). */
    @JvmStatic
    fun putString(preferences: SharedPreferences, key: String, value: String?) {
        preferences.edit().putString(key, value).apply()
    }
}
