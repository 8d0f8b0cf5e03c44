package extensions

import android.content.SharedPreferences

/** Saves one flag. */
fun SharedPreferences.saveBoolean(key: String, value: Boolean) {
    edit().putBoolean(key, value).apply()
}

/** Saves one string. */
fun SharedPreferences.saveString(key: String, value: String) {
    edit().putString(key, value).apply()
}
