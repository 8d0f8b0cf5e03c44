/*
 * Turns backend Profile objects into the app's full User and the slimmer UserProfile. Both read
 * the same source fields through the shared private gender and subscriber-type conversions, so a
 * change to either conversion reaches both shapes; the mapper keeps no state between calls.
 */
package com.commonWildfire.dto.profile.mapper

import com.commonWildfire.dto.ImageEntity
import com.commonWildfire.dto.profile.Gender as ProfileGender
import com.commonWildfire.dto.profile.Profile
import com.ixdezo.android.domain.model.login.Avatar
import com.ixdezo.android.domain.model.login.Gender
import com.ixdezo.android.domain.model.login.User
import com.ixdezo.android.domain.model.login.UserProfile
import com.ixdezo.android.domain.model.login.UserType

/**
 * Maps the backend's profiles into the app's users. An unknown subscriber type reads as ADULT and
 * an unknown gender as none.
 */
class ProfileMapper {

    /**
     * A missing image URL gives an Avatar with an empty URL, not null.
     */
    fun mapAvatar(imageEntity: ImageEntity): Avatar = Avatar(imageEntity.imgUrl.orEmpty())

    /**
     * userId is used as the email, and hasEmail is true only when it is non-empty, so a null or ""
     * userId gives false. Nickname and avatar stay nullable here.
     */
    fun mapSingle(profile: Profile): User = User(
        id = profile.id.orEmpty(),
        sessionId = profile.sessionId,
        accountId = profile.accountId,
        externalAccountId = profile.externalAccountId,
        nickname = profile.nickName,
        avatar = profile.imageURL,
        firstName = profile.firstName,
        lastName = profile.lastName,
        email = profile.userId,
        gender = profile.gender.toDomain(),
        birthDate = profile.birthday.toString(),
        userType = profile.subscriberType.toUserType(),
        hasPassword = profile.hasPassword,
        hasEmail = !profile.userId.isNullOrEmpty(),
        isOtpAuth = profile.isOtpAuth,
        isAdmin = profile.isAdmin,
        verifiedAge = profile.verifiedAge
    )

    fun mapList(profiles: List<Profile>): List<User> = profiles.map(::mapSingle)

    /**
     * Unlike mapSingle, a missing nickname or avatar becomes "", and the external account id, OTP
     * and admin flags are not carried over.
     */
    fun mapToUserProfile(profile: Profile): UserProfile = UserProfile(
        id = profile.id.orEmpty(),
        sessionId = profile.sessionId,
        accountId = profile.accountId,
        nickname = profile.nickName.orEmpty(),
        avatar = profile.imageURL.orEmpty(),
        firstName = profile.firstName,
        lastName = profile.lastName,
        gender = profile.gender.toDomain(),
        birthDate = profile.birthday.toString(),
        email = profile.userId,
        userType = profile.subscriberType.toUserType(),
        hasPassword = profile.hasPassword,
        hasEmail = !profile.userId.isNullOrEmpty(),
        verifiedAge = profile.verifiedAge
    )

    /**
     * Male and Female map across; null or any other constant gives no gender.
     */
    private fun ProfileGender?.toDomain(): Gender? = when (this) {
        ProfileGender.Male -> Gender.MALE
        ProfileGender.Female -> Gender.FEMALE
        else -> null
    }

    /**
     * The name must match exactly, case included, so a value that differs from a constant only in
     * case, or a null one, falls back to ADULT.
     */
    private fun String?.toUserType(): UserType =
        UserType.entries.firstOrNull { it.name == this } ?: UserType.ADULT
}
