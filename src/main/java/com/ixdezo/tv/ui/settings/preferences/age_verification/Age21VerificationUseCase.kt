/*
 * Turns a yes/no age answer into the string "21" or "18" and applies it to the active profile.
 * updateVerifiedAge only sets the value on the local profile object. verifyAge sends it to the
 * server through the admin or child endpoint, chosen by the active profile's isAdmin flag. Neither
 * path does the other's work.
 */
package com.ixdezo.tv.ui.settings.preferences.age_verification

import com.commonWildfire.dto.profile.Gender
import com.ixdezo.android.domain.model.login.UpdateUserData
import com.brimetec.data.local.ProfileManager
import java.util.Date
import kotlinx.coroutines.rx2.await
import profile.ProfileRepository

class Age21VerificationUseCase(
    private val profileRepository: ProfileRepository,
    private val profileManager: ProfileManager
) {
    /**
     * Does nothing when update is false. The value written here is what
     * AgeVerificationPreference.loadState later reads back.
     */
    fun updateVerifiedAge(verified: Boolean, update: Boolean) {
        if (update) {
            val ageString = verifiedAgeValue(verified = verified)
            profileManager.getActive().verifiedAge = ageString
        }
    }

    /**
     * For admins this returns the server's result. For child profiles a completed update always
     * yields true, and a failure surfaces as an exception from await.
     */
    suspend fun verifyAge(verified: Boolean): Boolean {
        val ageString = verifiedAgeValue(verified = verified)
        return if (profileManager.getActive().isAdmin) {
            verifyAdminUserAge21(ageString)
        } else {
            verifyChildUserAge21(ageString)
        }
    }

    private fun verifiedAgeValue(verified: Boolean): String {
        return if (verified) {
            VERIFIED_AGE_ID
        } else {
            VERIFIED_NOT_AGE_ID
        }
    }

    private suspend fun verifyAdminUserAge21(ageString: String): Boolean {
        val userData = buildAdultUserData(ageString)
        return profileRepository.updateAdminProfile(userData).await()
    }

    private suspend fun verifyChildUserAge21(ageString: String): Boolean {
        val userData = buildAdultUserData(ageString)
        return profileRepository.updateChildProfile(userData)
            .toSingleDefault(true)
            .await()
    }

    /**
     * Both profile types send this Adult payload. It copies the current profile fields so that
     * only verifiedAge changes, and a birthday of 0 is sent as null rather than as the epoch date.
     */
    private fun buildAdultUserData(verifiedAge: String): UpdateUserData.Adult {
        return UpdateUserData.Adult(
            id = profileManager.getActive().id,
            photoUrl = profileManager.getActive().imageURL,
            name = profileManager.getActive().firstName,
            birthday = profileManager.getActive().birthday
                .takeIf { it != 0L }
                ?.let {
                    Date(it)
                },
            gender = profileManager.getActive().gender.toDomainGender(),
            verifiedAge = verifiedAge
        )
    }

    private fun Gender.toDomainGender(): com.ixdezo.android.domain.model.login.Gender {
        return when (this) {
            Gender.Male -> com.ixdezo.android.domain.model.login.Gender.MALE
            Gender.Female -> com.ixdezo.android.domain.model.login.Gender.FEMALE
            Gender.Unknown -> com.ixdezo.android.domain.model.login.Gender.MALE
        }
    }

    private companion object {
        const val VERIFIED_AGE_ID = "21"
        const val VERIFIED_NOT_AGE_ID = "18"
    }
}
