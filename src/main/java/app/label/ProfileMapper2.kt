/*
 * Converts a domain User into three shapes: the DTO Profile, the domain UserProfile and ChildData.
 * Each method copies fields across directly and replaces a null nickname with an empty string.
 * toProfile also needs the active Profile so it can carry over that profile's catchup and external
 * account settings, and toChildData adds a localized role name. No state is kept between calls.
 */
package app.label

import com.commonWildfire.dto.profile.Profile
import com.ixdezo.android.domain.model.login.Gender
import com.ixdezo.android.domain.model.login.User
import com.ixdezo.android.domain.model.login.UserProfile
import com.ixdezo.tv.R
import com.ixdezo.tv.config.userProfileTypeConfiguration.styleConfiguration.model.ChildData
import resources.ResourceProvider

class ProfileMapper2(
    private val resourceProvider: ResourceProvider
    ) {

    fun toProfile(
        user: User,
        active: Profile
    ): Profile {
        // The Profile is built from the user id and then filled through its mutable properties.
        // isCatchupEnabled and externalAccountId come from active, not from user.
        return Profile(user.id).apply {
            nickName = user.nickname ?: ""
            imageURL = user.avatar ?: ""
            sessionId = user.sessionId
            hasPassword = user.hasPassword
            accountId = user.accountId
            firstName = user.firstName
            lastName = user.lastName
            // The Profile userId field receives the email, not user.id, which has already gone to
            // the constructor.
            userId = user.email
            // The user type is stored as the enum constant's name string.
            subscriberType = user.userType.name
            isOtpAuth = user.isOtpAuth
            isCatchupEnabled = active.isCatchupEnabled
            externalAccountId = active.externalAccountId
            verifiedAge = user.verifiedAge
        }
    }

    fun toUserProfile(user: User): UserProfile {
        // Unlike toProfile, this keeps gender, birthDate and hasEmail, and drops isOtpAuth and the
        // active-profile fields.
        return UserProfile(
            nickname = user.nickname ?: "",
            avatar = user.avatar ?: "",
            sessionId = user.sessionId,
            hasPassword = user.hasPassword,
            accountId = user.accountId,
            firstName = user.firstName,
            lastName = user.lastName,
            gender = user.gender,
            birthDate = user.birthDate,
            email = user.email,
            id = user.id,
            userType = user.userType,
            verifiedAge = user.verifiedAge,
            hasEmail = user.hasEmail,
        )
    }

    fun toChildData(user: User): ChildData {
        // The defaults differ from the other mappers. imageURL stays nullable here, a null
        // birthDate becomes an empty string, a null gender becomes Gender.MALE and a null isAdmin
        // becomes false.
        return ChildData(
            imageURL = user.avatar,
            nickname = user.nickname ?: "",
            roleName = resolveRoleName(user),
            id = user.id,
            userType = user.userType,
            isAdmin = user.isAdmin ?: false,
            birthDate = user.birthDate ?: "",
            fullName = user.fullName,
            email = user.email,
            gender = user.gender ?: Gender.MALE,
            hasPassword = user.hasPassword,
            isOtpAuth = user.isOtpAuth
        )
    }

    private fun resolveRoleName(
        user: User
    ): String {
        // Only an explicit true counts as admin, so false or null selects the member role text.
        return if (user.isAdmin == true) {
            resourceProvider.getStringOrEmpty(R.string.profile_role_admin)
        } else {
            resourceProvider.getStringOrEmpty(R.string.profile_role_member)
        }
    }
}
