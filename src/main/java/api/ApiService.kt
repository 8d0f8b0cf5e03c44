/*
 * Declares the profile, PIN and password requests as Single or Completable sources.
 */
package api

import com.ixdezo.android.domain.model.login.ProfileSettings
import com.ixdezo.android.domain.model.login.UpdateUserData
import com.ixdezo.android.domain.model.login.UserProfile
import io.reactivex.Completable
import io.reactivex.Single

/** The profile, PIN and password API the profile, PIN code and password repositories are built over. */
interface ApiService {
    fun requestUserProfile(): Single<UserProfile>
    fun requestProfileSettings(): Single<ProfileSettings>
    fun requestUpdateUserProfile(updateUserData: UpdateUserData.Adult): Single<Boolean>
    fun requestCheckPinCode(pinCode: String): Single<Boolean>
    fun requestCheckPinCodeStatus(): Single<Boolean>
    fun requestUpdatePinCode(pinCode: String): Single<Boolean>
    fun requestResetPinCodeStatus(): Completable
    fun requestConfirmAge21(isConfirm: Boolean): Single<Boolean>
    /**
     * PurchaseApi declares this same signature. ProfileService extends both interfaces, so the two
     * declarations merge into one member, and a single implementation serves both.
     */
    fun requestInitProductPurchase(productId: String, password: String): Single<Boolean>
    fun requestInitAssetPurchase(assetId: String, password: String): Single<Boolean>
    /**
     * AccountApi declares this identical signature, and ProfileService merges the two into one
     * member.
     */
    fun requestChangePassword(oldPassword: String, newPassword: String): Single<Boolean>
}
