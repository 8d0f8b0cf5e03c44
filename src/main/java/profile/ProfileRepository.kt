package profile

import com.ixdezo.android.domain.model.login.User

/** The account's profiles: the one in use. */
interface ProfileRepository {
    fun getCurrentUser(): User?
}
