/*
 * Answers profile questions from the session manager's current user and from the in-memory auth
 * storage. Every method reads the user again on each call and caches nothing.
 */
package com.ixdezo.tv.util

import com.brimetec.domain.auth.AuthInMemoryStorage
import com.ixdezo.android.domain.model.login.UserType
import user.session.SessionManager

class UserTypeProvider(
    private val profileRepository: SessionManager,
    private val authInMemoryStorage: AuthInMemoryStorage
) {
    companion object

    /**
     * With no user, this returns the literal text "null". An admin is "main" whatever its type;
     * anyone else is "kid" or "adult" by type.
     */
    fun getProfileTypeName(): String {
        val user = profileRepository.getUser() ?: return "null"

        return when {
            user.isAdmin == true -> "main"
            else -> when (user.userType) {
                UserType.KIDS -> "kid"
                UserType.ADULT -> "adult"
            }
        }
    }

    fun isAdult(): Boolean {
        val user = profileRepository.getUser()
        // A missing user, or an isAdmin that is null or true, counts as not adult.
        if (user?.isAdmin != false) return false
        return profileRepository.getUser()?.userType == UserType.ADULT
    }

    /**
     * Unlike isAdult, this does not exclude admins, so an admin of KIDS type returns true.
     */
    fun isKids(): Boolean =
        profileRepository.getUser()?.userType == UserType.KIDS

    fun isNotAuthenticated(): Boolean =
        !authInMemoryStorage.isAuth()

    /**
     * Returns true when there is no user or when isAdmin is null.
     */
    fun isAdmin(): Boolean =
        profileRepository.getUser()?.isAdmin ?: true
}
