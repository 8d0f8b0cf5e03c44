package com.ixdezo.tv.ui.profile.usecase

import com.brimetec.data.local.ProfileManager
import com.commonWildfire.dto.profile.RegistrationStatus
import profile.ProfileRepository

/**
 * Whether the signed-in subscriber's account is blocked, as its registration status says; a
 * blocked account is sent to top up instead of buying. No signed-in user counts as not blocked.
 */
class CheckUserBlockedUseCase(
    private val profileManager: ProfileManager,
    private val profileRepository: ProfileRepository,
) {
    fun execute(): Boolean = profileRepository.getCurrentUser()?.status == RegistrationStatus.Blocked.jsonName
}
