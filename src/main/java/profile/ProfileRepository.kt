package profile

import com.ixdezo.android.domain.model.login.User
import com.ixdezo.android.domain.model.login.UserProfile
import com.ixdezo.android.domain.model.login.UpdateUserData
import androidx.lifecycle.LiveData
import com.ixdezo.android.domain.model.login.ProfileSettings
import io.reactivex.Completable
import io.reactivex.Single

/** The account's profiles: the one in use and the account's users. */
interface ProfileRepository {
    fun getCurrentUser(): User?

    /** Keeps user as the profile in use; saveToDisk also writes it to the device's store. */
    fun saveProfile(user: User, saveToDisk: Boolean)

    /** Asks the backend to confirm (or revoke) that the profile's holder is 21 or older. */
    fun confirmVerifiedAge(isConfirm: Boolean): Single<Boolean>

    /** Sends the admin profile's changes (name, picture, birthday, gender, verified age) to the backend. */
    fun updateAdminProfile(data: UpdateUserData.Adult): Single<Boolean>

    /** The same for an additional profile of the account. */
    fun updateChildProfile(data: UpdateUserData.Adult): Completable

    /** The signed-in subscriber's profile as the backend has it. */
    fun getUserProfile(): Single<UserProfile>

    /** The account's users, filled in by refreshProfile. */
    fun getUsers(): LiveData<List<User>>

    /** Loads the account's users from the backend into getUsers. */
    fun refreshProfile(): Completable

    /** The account's profiles (the admin and its child profiles) as the backend lists them. */
    fun getChildUsers(): Single<List<User>>

    /** Whether switching to the admin asks for the password, and how many profiles the account may have. */
    fun getProfileSettings(): Single<ProfileSettings>

    fun checkPinCode(pinCode: String): Single<Boolean>
    fun checkPinCodeStatus(): Single<Boolean>
    fun resetPinCodeStatus(): Completable
    fun changePassword(oldPassword: String, newPassword: String): Single<Boolean>
    fun initAssetPurchase(assetId: String, providerName: String): Single<Boolean>
    fun initProductPurchase(productId: String, providerName: String): Single<Boolean>

    /** The account's users, live (getUsers). */
    fun observeCurrentProfile(): LiveData<List<User>> = getUsers()

    /** Loads the account's users again (refreshProfile); they reach observeCurrentProfile. */
    fun getProfilesSnapshot(): Single<List<User>> =
        refreshProfile().andThen(Single.fromCallable { getUsers().value.orEmpty() })

    /** The profile in use, as getUserProfile gives it. */
    fun getProfiles(): Single<UserProfile> = getUserProfile()

    fun getProfilesList(): Single<List<User>> = getChildUsers()

    fun saveUser(user: User, saveToDisk: Boolean) = saveProfile(user, saveToDisk)
}
