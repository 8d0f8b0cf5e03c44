package app.storage.helper

import android.content.Context
import android.content.SharedPreferences

/** Opens the app's private preference files by name. */
object SharedPreferencesHelper {
    @JvmStatic
    fun getSharedPreferences(context: Context, name: String): SharedPreferences =
        context.getSharedPreferences(name, Context.MODE_PRIVATE)
}
