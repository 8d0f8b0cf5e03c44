package app.storage

import android.content.SharedPreferences
import app.settings.SettingsReader
import com.google.gson.Gson
import com.ixdezo.android.domain.model.login.User

/** The user preferences file: the signed-in user, kept as JSON under "user". */
class UserPrefsImpl(val preferences: SharedPreferences) : SettingsReader {
    override fun getUser(): User? =
        preferences.getString(KEY_USER, null)?.let { runCatching { Gson().fromJson(it, User::class.java) }.getOrNull() }

    override fun getUserId(): String? = getUser()?.id

    private companion object {
        const val KEY_USER = "user"
    }
}
