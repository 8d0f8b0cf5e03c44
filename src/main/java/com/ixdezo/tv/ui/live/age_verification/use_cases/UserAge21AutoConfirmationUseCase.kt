package com.ixdezo.tv.ui.live.age_verification.use_cases

import com.commonWildfire.dto.profile.Profile
import com.ixdezo.android.domain.model.login.UserType
import com.brimetec.data.local.ProfileManager
import kotlinx.coroutines.rx2.await
import profile.ProfileRepository

class UserAge21AutoConfirmationUseCase(
    private val profileRepository: ProfileRepository,
    private val profileManager: ProfileManager
) {

    /* returns user profile.
     * if usertype != KIDS and verifiedAge == null,
     * tries to confirm age in User Profile Structure */
    suspend fun confirmVerifiedAgeAutomaticallyFromProfile(profile: Profile): Profile {
        // valueOf throws IllegalArgumentException when subscriberType names no UserType constant.
        if (UserType.valueOf(profile.subscriberType) == UserType.KIDS) return profile
        if (profile.verifiedAge != null) return profile
        // Only a true result updates both the active profile and the passed profile in place;
        // false leaves them unchanged.
        profileRepository.confirmVerifiedAge(true).await().let { confirmed ->
            if (confirmed) {
                profileManager.active.verifiedAge = "21"
                profile.verifiedAge = "21"
            }
        }
        return profile
    }

    /* if usertype != KIDS and verifiedAge == null,
     * tries to confirm age for the active profile */
    suspend fun confirmVerifiedAgeAutomaticallyFromUserType(userType: UserType, verifiedAge: String?) {
        if (userType == UserType.KIDS) return
        if (verifiedAge != null) return
        // Unlike the method above, only the active profile is updated.
        profileRepository.confirmVerifiedAge(true).await().let { confirmed ->
            if (confirmed) {
                profileManager.active.verifiedAge = "21"
            }
        }
    }

    companion object
}
