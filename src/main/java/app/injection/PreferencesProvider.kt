/*
 * Hands out the private SharedPreferences file "main" through the stored context, looked up again
 * on every call.
 */
package app.injection

import android.content.Context
import android.content.SharedPreferences

class PreferencesProvider(private val context: Context) {

    private val prefsName = "main"

    fun getPreferences(): SharedPreferences {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
    }
}
