/*
 * Exposes the current profile, the profile list, profile settings and profile updates from
 * ProfileRepository, and switches the active profile. A switch goes through WFSession first. Only
 * after it succeeds are the favorite-channel store cleared, the new profile set in the cache and
 * the repository updated, before the profile is re-emitted.
 */
package com.ixdezo.tv.usecase

import com.ixdezo.tv.cache.CacheManager
import com.ixdezo.tv.cache.resource.contentGroupData.ContentGroupResource
import com.ixdezo.tv.ui.profile.subscription.manager.SubscriptionManager
import com.brimetec.data.network.wildfire.WFSession
import com.brimetec.domain.auth.LoginRepository
import ge.Profile
import ge.ProfileSettings
import re.FavoriteChannelRepository
import io.reactivex.Single
import timber.log.Timber
import ye.ProfileRepository

class ProfileSwitchUseCase(
    private val loginRepository: LoginRepository,
    private val subscriptionManager: SubscriptionManager,
    private val profileRepository: ProfileRepository,
    private val wfSession: WFSession,
    private val sessionStore: FavoriteChannelRepository,
    private val userCache: CacheManager,
    private val contentGroupResource: ContentGroupResource
) {

    fun getCurrentProfile() = profileRepository.getCurrentProfile4()
    fun getProfiles() = profileRepository.getProfiles4()
    fun getProfileSettings(): Single<ProfileSettings> = profileRepository.getProfileSettings()


    /**
     * The side effects run in this order and only once switchUser emits. If any of them throws,
     * the Single fails and the profile is not emitted.
     */
    fun switchProfile(userId: String, profileId: String): Single<Profile?> {
        return wfSession.switchUser(userId, profileId)
            .flatMap { profile ->
                Timber.tag("CHILD_PROFILE")
                    .d("new User set = ${profile.name}/${profile.id}/isAdmin=${profile.isAdmin}/isOtpAuth=${profile.isOtpAuth}")
                resetSession()
                userCache.setUser(profile)
                profileRepository.updateProfile(profile, false)
                Single.just(profile)
            }
    }

    /**
     * Resetting the session only clears the FavoriteChannelRepository.
     */
    private fun resetSession() {
        sessionStore.clear()
    }

    fun observeProfile() = profileRepository.observeProfile()
}
