package app.storage

import android.content.SharedPreferences
import app.settings.LivePrefs

/** LivePrefs kept in shared preferences under keys made of the kind and the user id. */
class LivePrefsImpl(private val prefs: SharedPreferences) : LivePrefs {
    override fun getPin(userId: String?): String? = prefs.getString("live_pin_$userId", null)

    /** A null pin removes the saved one. */
    override fun savePin(userId: String?, pin: String?) {
        prefs.edit().putString("live_pin_$userId", pin).apply()
    }

    override fun getToken(userId: String?): String? = prefs.getString("live_token_$userId", null)

    override fun saveToken(userId: String?, token: String) {
        prefs.edit().putString("live_token_$userId", token).apply()
    }

    /** Removes every pin and token, of all users. */
    override fun clearPrefs() {
        val editor = prefs.edit()
        prefs.all.keys.filter { it.startsWith("live_pin_") || it.startsWith("live_token_") }.forEach(editor::remove)
        editor.apply()
    }
}
