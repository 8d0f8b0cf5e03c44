package profile

import com.ixdezo.android.domain.model.login.User
import com.ixdezo.android.domain.model.login.UserProfile
import io.reactivex.Single

/** The account's profiles: the one in use. */
interface ProfileRepository {
    fun getCurrentUser(): User?

    /** Keeps user as the profile in use; saveToDisk also writes it to the device's store. */
    fun saveProfile(user: User, saveToDisk: Boolean)

    /** Asks the backend to confirm (or revoke) that the profile's holder is 21 or older. */
    fun confirmVerifiedAge(isConfirm: Boolean): Single<Boolean>

    /** The signed-in subscriber's profile as the backend has it. */
    fun getUserProfile(): Single<UserProfile>
}
