/*
 * Switches the active profile through the session and, once the session returns the new user,
 * clears cached assets, notifies the listener and saves that user. The other public methods
 * forward profile queries straight to the profile repository.
 */
package com.ixdezo.tv.usecase

import timber.log.Timber
import com.ixdezo.android.domain.model.login.User
import com.ixdezo.tv.cache.SwitchProfileListener
import com.brimetec.data.network.wildfire.WFSession
import io.reactivex.Single
import com.brimetec.domain.asset.AssetRepository
import profile.ProfileRepository

class SwitchProfileUseCase(
    private val profileRepository: ProfileRepository,
    private val wfSession: WFSession,
    private val assetRepository: AssetRepository,
    private val switchProfileListener: SwitchProfileListener
) {

    private fun clearCachedAssets() {
        assetRepository.clearCache()
    }

    /**
     * The follow-up steps run only after switchUser emits; a failed switch skips them and its
     * error reaches the subscriber.
     */
    fun switchProfile(profileId: String, password: String): Single<User> {
        return wfSession.switchUser(profileId, password)
            .flatMap { onUserSwitched(it) }
    }

    fun getProfiles() = profileRepository.getProfiles()

    fun observeCurrentProfile() = profileRepository.observeCurrentProfile()

    fun getProfilesList() = profileRepository.getProfilesList()

    fun getProfilesSnapshot() = profileRepository.getProfilesSnapshot()

    fun observeProfileSettings() = profileRepository.getProfileSettings()

    private fun onUserSwitched(user: User): Single<User> {
        Timber.tag("CHILD_PROFILE")
            .d("new User set = ${user.firstName}/${user.id}/isAdmin=${user.isAdmin}/isOtpAuth=${user.isOtpAuth}")

        // These run synchronously inside flatMap in this order, with caches cleared before the
        // listener is told and the user saved last; an exception in any of them fails the returned
        // Single.
        clearCachedAssets()
        switchProfileListener.onProfileSwitched(user)
        profileRepository.saveUser(user, false)

        return Single.just(user)
    }
}
