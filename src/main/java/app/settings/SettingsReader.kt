package app.settings

import com.ixdezo.android.domain.model.login.User

/** Reads the signed-in user kept in the user preferences. */
interface SettingsReader {
    fun getUser(): User?
    fun getUserId(): String?
}
