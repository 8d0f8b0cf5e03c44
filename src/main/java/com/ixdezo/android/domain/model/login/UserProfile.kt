package com.ixdezo.android.domain.model.login

/** The details of a profile as the profile settings screens show and edit them. */
data class UserProfile(
    val id: String,
    val sessionId: String? = null,
    val accountId: String? = null,
    val nickname: String = "",
    val avatar: String = "",
    val firstName: String? = null,
    val lastName: String? = null,
    val gender: Gender? = null,
    val birthDate: String? = null,
    val email: String? = null,
    val userType: UserType = UserType.ADULT,
    val hasPassword: Boolean = false,
    val hasEmail: Boolean = false,
    val verifiedAge: String? = null
)
