/*
 * Decides whether the current user takes part in the decrease-speed experiment. The remote-config
 * flag is checked first. Only when it is on is the current profile's id looked up and the
 * Firestore repository asked for a member record, which is then logged. reset clears that
 * repository.
 */
package com.ixdezo.tv.domain.experiment.decrease_speed

import decreasespeed.DecreaseSpeedFirestoreRepository
import app.firestore.decreasespeed.TVDecreaseSpeedFirestoreResponse
import profile.ProfileRepository
import com.ixdezo.config.firebase.RemoteConfigFacade
import timber.log.Timber
import app.profile.type.isKidsProfile

class DecreaseSpeedExperimentUseCase(
    private val remoteConfig: RemoteConfigFacade,
    private val profileRepository: ProfileRepository,
    private val decreaseSpeedFirestoreRepository: DecreaseSpeedFirestoreRepository
) {
    suspend operator fun invoke(): Boolean {
        return if (remoteConfig.isDecreaseSpeedExperiment()) {
            // The experiment is enabled only when a member record is found.
            getDecreaseSpeedMember() != null
        } else {
            false
        }
    }

    private suspend fun getDecreaseSpeedMember(): TVDecreaseSpeedFirestoreResponse? {
        val currentUserId = getCurrentUserId() ?: return null
        return decreaseSpeedFirestoreRepository.getMember(currentUserId).also {
            Timber.tag("DECREASE_TAG").d("getDecreaseSpeedMember member = %s", it.toString())
        }
    }

    fun reset() {
        decreaseSpeedFirestoreRepository.clear()
    }

    /**
     * Yields null when there is no user, when the id is "anonymous" or when the profile is a kids
     * profile, so such users never reach the repository.
     */
    private fun getCurrentUserId(): String? = profileRepository.getCurrentUser()
        ?.takeUnless { it.id == "anonymous" || it.isKidsProfile }
        ?.id
}
