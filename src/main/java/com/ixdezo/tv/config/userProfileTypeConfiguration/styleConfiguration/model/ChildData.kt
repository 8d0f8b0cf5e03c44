package com.ixdezo.tv.config.userProfileTypeConfiguration.styleConfiguration.model

import com.ixdezo.android.domain.model.login.Gender
import com.ixdezo.android.domain.model.login.UserType

/** One profile of the account as the profile screens show it. */
data class ChildData(
    val imageURL: String?,
    val nickname: String,
    val roleName: String,
    val id: String,
    val userType: UserType,
    val isAdmin: Boolean,
    val birthDate: String,
    val fullName: String?,
    val email: String?,
    val gender: Gender,
    val hasPassword: Boolean,
    val isOtpAuth: Boolean,
    /** Switching to this profile asks for the admin's password (the change-profile screen sets it). */
    val requestPassword: Boolean = false,
) {
    /** Shown locked in the profile list: it opens only with the password. */
    val locked: Boolean get() = requestPassword

    /** The admin profile holds the account's child restrictions: from it, child profiles are made. */
    val hasChildRestriction: Boolean get() = isAdmin
}
