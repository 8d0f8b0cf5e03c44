package profile

import com.ixdezo.android.domain.model.login.User
import com.ixdezo.android.domain.model.login.UserProfile
import androidx.lifecycle.LiveData
import com.ixdezo.android.domain.model.login.ProfileSettings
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

    /** The account's profiles (the admin and its child profiles) as the backend lists them. */
    fun getChildUsers(): Single<List<User>>

    /** Whether switching to the admin asks for the password, and how many profiles the account may have. */
    fun getProfileSettings(): Single<ProfileSettings>

    /** The account's profiles as last fetched by getProfilesSnapshot. */
    fun observeCurrentProfile(): LiveData<List<User>>

    /** Fetches the account's profiles and publishes them to observeCurrentProfile. */
    fun getProfilesSnapshot(): Single<List<User>>

    /** The profile in use, as getUserProfile gives it. */
    fun getProfiles(): Single<UserProfile> = getUserProfile()

    fun getProfilesList(): Single<List<User>> = getChildUsers()

    fun saveUser(user: User, saveToDisk: Boolean) = saveProfile(user, saveToDisk)
}
