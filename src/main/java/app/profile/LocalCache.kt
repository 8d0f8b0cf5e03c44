package app.profile

import com.ixdezo.android.domain.model.login.User

/** The signed-in user held in memory for the session. */
interface LocalCache {
    fun getUser(): User?
    fun setUser(user: User?, saveToDisk: Boolean)
}
