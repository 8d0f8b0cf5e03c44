/*
 * Produces the profile to use at startup through update(). A valid active profile is refreshed
 * through the session's subscriberSelf call, and an invalid one leads to an anonymous login
 * through the login repository. The refresh also falls back to that anonymous login when its error
 * is a session expiry. Both chains subscribe on the io scheduler.
 */
package com.ixdezo.tv.ui.splashscreen

import timber.log.Timber
import io.reactivex.schedulers.Schedulers
import com.ixdezo.tv.App
import com.brimetec.base.error.isSessionExpired
import com.brimetec.data.local.ProfileManager
import com.brimetec.data.network.wildfire.WFSession
import com.brimetec.domain.auth.LoginRepository
import com.brimetec.domain.network.model.wildfire.Profile
import com.brimetec.domain.network.model.wildfire.serverinfo.ServerParams
import java.net.HttpURLConnection
import io.reactivex.Single

class UserProfileUpdater(
    private val loginRepository: LoginRepository,
    private val session: WFSession,
    private val profileManager: ProfileManager,
    private val serverParams: ServerParams
) : ProfileUpdater {

    /**
     * This is read from profileManager on every access, so each check sees the current active
     * profile rather than a snapshot taken at construction.
     */
    private val activeProfile: Profile
        get() = profileManager.active

    private val isActiveProfileValid: Boolean
        get() = activeProfile.isValid()

    private fun checkAndUpdateActiveProfile(): Single<Profile> {
        // The anonymousLogin server parameter is handed to isLoggedIn, and its result goes
        // straight to subscriberSelf.
        val isLoggedIn = activeProfile.isLoggedIn(serverParams.anonymousLogin)
        return session.subscriberSelf(isLoggedIn)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .q { Timber.w("Invoking \"subscribes/me\"...") }
            .G { e ->
                // An expired session falls back to an anonymous sign-in
                if (e.isSessionExpired) {
                    // The logged message embeds HTTP_FORBIDDEN, so the text always shows 403.
                    signInAnonymously(
                        String.format(
                            "Error while logging in -> %d. Session is expired.Proceeding as anonymous)",
                            HttpURLConnection.HTTP_FORBIDDEN
                        )
                    )
                } else Single.error(e)
            }
    }

    /**
     * This is public, so it can run without update's validity check. debugMessage is only passed
     * to Timber.
     */
    fun signInAnonymously(debugMessage: String): Single<Profile> {
        return loginRepository.loginAnonymously()
            .subscribeOn(Schedulers.io())
            .q { Timber.w(debugMessage) }
            .r { App.Companion.instance().authEvents().onAnonymousSignIn() }
    }

    override fun update(): Single<Profile> {
        // Validity is judged at call time, and no network call is made before this branch.
        return if (isActiveProfileValid) {
            checkAndUpdateActiveProfile()
        } else {
            signInAnonymously("Current profile is not valid! Sign in as anonymous")
        }
    }
}
