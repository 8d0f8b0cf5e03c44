/*
 * Answers auth questions from two repositories: login state comes from LoginRepository, while the
 * OTP flag, the current user and the blocked-admin check all read ProfileRepository.
 */
package auth2

import com.ixdezo.android.domain.model.login.User
import app.freeaccess.FeatureToggleManager
import com.brimetec.domain.auth.LoginRepository
import profile.ProfileRepository
import auth.AuthStatus

class AuthStatusProvider(
    private val loginRepository: LoginRepository,
    private val profileRepository: ProfileRepository,
    private val featureToggleManager: FeatureToggleManager,
) : AuthStatus {
    override fun isAuth(): Boolean = loginRepository.isAuth()

    fun hasOtpAuth(): Boolean = profileRepository.getCurrentUser()?.isOtpAuth == true

    fun getCurrentUser(): User? = profileRepository.getCurrentUser()

    /**
     * Reads the profile stream's current value once, without subscribing. It gives false when that
     * value is null, when it has no admin, or when the first admin found by find is not blocked.
     */
    fun hasBlockedAdmin(): Boolean =
        profileRepository.observeCurrentProfile().value?.find { user -> user.isAdmin }?.isUserBlocked() == true
}
