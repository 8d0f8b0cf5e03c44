package com.ixdezo.android.domain.model.login

/** A profile of the subscriber's account, with its session when it is the signed-in one. */
data class User(
    val id: String,
    val sessionId: String? = null,
    val accountId: String? = null,
    val externalAccountId: String? = null,
    val nickname: String? = null,
    val avatar: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val email: String? = null,
    val gender: Gender? = null,
    val birthDate: String? = null,
    val userType: UserType = UserType.ADULT,
    val hasPassword: Boolean = false,
    val hasEmail: Boolean = false,
    val isOtpAuth: Boolean = false,
    val isAdmin: Boolean = false,
    val verifiedAge: String? = null,
    /** The account's standing (RegistrationStatus' json name); null when not known. */
    val status: String? = null,
) {
    /** Has a session. */
    val isLoggedIn: Boolean get() = !sessionId.isNullOrEmpty()

    /** The backend has blocked this account (status BLOCKED). */
    fun isUserBlocked(): Boolean = status == com.commonWildfire.dto.profile.RegistrationStatus.Blocked.jsonName

    /** First and last name, or null when neither is known. */
    val fullName: String? get() = listOfNotNull(firstName, lastName).joinToString(" ").ifEmpty { null }
}
