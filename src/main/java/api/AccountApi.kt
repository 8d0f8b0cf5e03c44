/*
 * Declares the account requests. Each call returns either a Single, which carries one result, or a
 * Completable, which carries only success or failure. Creating a profile is split by
 * UpdateUserData subtype, while editing accepts any subtype.
 */
package api

import com.ixdezo.android.domain.model.login.Avatar
import com.ixdezo.android.domain.model.login.UpdateUserData
import com.ixdezo.android.domain.model.login.User
import com.ixdezo.android.domain.model.login.UserType
import io.reactivex.Completable
import io.reactivex.Single

/** The account API: the additional profiles, passwords, e-mail and recovery. */
interface AccountApi {
    fun requestChildUsers(): Single<List<User>>
    /**
     * Each create call takes its own UpdateUserData subtype and returns the created User.
     */
    fun requestCreateAdultProfile(updateUserData: UpdateUserData.Adult): Single<User>
    fun requestCreateKidsProfile(updateUserData: UpdateUserData.Kids): Single<User>
    /**
     * Takes the base UpdateUserData type, so either subtype fits here.
     */
    fun requestEditAdditionalProfile(updateUserData: UpdateUserData): Completable
    fun requestDeleteAdditionalProfile(id: String): Completable
    fun requestAvailableListAvatars(userType: UserType): Single<List<Avatar>>
    fun requestChangePassword(oldPassword: String, newPassword: String): Single<Boolean>
    fun requestChangeAdminPassword(password: String): Completable
    /**
     * Unlike requestChangePassword, this call takes a user id and needs no old password.
     */
    fun requestChangePasswordForUser(userId: String, password: String): Single<Boolean>
    fun requestTogglePurchaseRequirePassword(purchaseRequirePassword: Boolean): Completable
    fun requestToggleSwitchAdminRequirePassword(switchAdminRequirePassword: Boolean): Completable
    fun requestUpdateEmail(email: String): Single<Boolean>
    /**
     * Both recovery steps carry no value, only completion or an error.
     */
    fun requestOtpForRecovery(): Completable
    fun requestVerifyOtpForRecovery(otp: String): Completable
}
