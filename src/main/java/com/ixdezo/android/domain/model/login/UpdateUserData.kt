package com.ixdezo.android.domain.model.login

import java.util.Date

/** Changes to an adult or a kids profile; the id names the profile, null fields stay as they are. */
sealed class UpdateUserData {
    abstract val id: String?
    abstract val photoUrl: String?
    abstract val name: String?
    abstract val birthday: Date?
    abstract val gender: Gender?

    data class Adult(
        override val id: String? = null,
        override val photoUrl: String? = null,
        override val name: String? = null,
        override val birthday: Date? = null,
        override val gender: Gender? = null,
        val verifiedAge: String? = null
    ) : UpdateUserData()

    data class Kids(
        override val id: String? = null,
        override val photoUrl: String? = null,
        override val name: String? = null,
        override val birthday: Date? = null,
        override val gender: Gender? = null
    ) : UpdateUserData()
}
