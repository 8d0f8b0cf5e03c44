/*
 * Null-safe extension properties classifying users and profiles; a null receiver always yields
 * false.
 */
package app.profile.type

import com.commonWildfire.dto.profile.Profile
import com.ixdezo.android.domain.model.login.User
import com.ixdezo.android.domain.model.login.UserType
import com.ixdezo.tv.config.userProfileTypeConfiguration.styleConfiguration.model.ChildData

val User?.isKidsProfile: Boolean
    get() = this?.userType == UserType.KIDS

val ChildData?.isKidsProfile: Boolean
    get() = this?.userType == UserType.KIDS

/**
 * Profile checks compare the raw subscriberType string exactly, so any case or spelling difference
 * gives false.
 */
val Profile?.isKidsProfile: Boolean
    get() = this?.subscriberType == "KIDS"

val Profile?.isAdultProfile: Boolean
    get() = this?.subscriberType == "ADULT"
