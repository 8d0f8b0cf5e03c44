/*
 * Gets the Profile the splash screen continues with. If the stored active profile is valid, it
 * fetches the subscriber's own profile on the IO scheduler and saves it as the active profile.
 * Otherwise it signs in anonymously. A session-expired error from the fetch also falls back to
 * anonymous sign-in, and any other error reaches the subscriber unchanged.
 */
package com.ixdezo.tv.ui.splashscreen

import timber.log.Timber
import io.reactivex.schedulers.Schedulers
import com.commonWildfire.dto.profile.Profile
import com.ixdezo.tv.util.extension.isSessionExpiredError
import com.brimetec.data.local.ProfileManager
import com.brimetec.data.network.wildfire.WFSession
import com.brimetec.domain.auth.LoginRepository
import io.reactivex.Single
import io.reactivex.SingleSource

class AutoLoginUseCase(
    private val loginRepository: LoginRepository,
    private val wfSession: WFSession,
    private val profileManager: ProfileManager
) : SplashNavigatorProvider {

    /**
     * The validity check runs when this method is called, not when the returned Single is
     * subscribed.
     */
    override fun getSplashNavigator(): Single<Profile> {
        return if (hasValidProfile())
            loadSubscriberSession()
        else
            signInAsAnonymous("Current profile is not valid! Sign in as anonymous")
    }

    private fun loadSubscriberSession(): Single<Profile> {
        return wfSession
            .subscriberSelf()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .doOnSubscribe { Timber.w("Invoking \"subscribes/me\"...") }
            .doOnSuccess { setActiveProfile(it) }
            .onErrorResumeNext { error: Throwable -> onLoginError(error) }
    }

    private fun setActiveProfile(it: Profile) {
        profileManager.active = it
    }

    private fun getActiveProfile(): Profile = profileManager.active

    private fun hasValidProfile() = getActiveProfile().isValid()

    /**
     * Only a session-expired error leads to anonymous sign-in; any other error is handed to Single.error.
     */
    private fun onLoginError(error: Throwable): SingleSource<Profile> {
        return if (error.isSessionExpiredError()) {
            // The 403 appears only in the log text; it is not read from the error.
            val statusCode = 403
            val debugErrorMsg = String.format(
                "Error while logging in -> %d. Session is expired.Proceeding as anonymous)",
                statusCode
            )
            signInAsAnonymous(debugErrorMsg)
        } else {
            Single.error(error)
        }
    }

    /**
     * Callable from outside; debugMessage is only passed to Timber.w.
     */
    fun signInAsAnonymous(debugMessage: String) =
        loginRepository
            .loginAnonymously()
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { Timber.w(debugMessage) }
}
