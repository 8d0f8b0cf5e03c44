/*
 * Defines the three age-verification states. Each has a string id used for storage, plus icon and
 * title resources for display, and title is always null.
 */
package com.ixdezo.tv.ui.settings.preferences.age_verification

import com.ixdezo.tv.R
import option.TitledItem

sealed class AgeVerificationState : TitledItem {

    override val title: String?
        get() = null

    companion object {
        /**
         * Reverses id. Any string other than the three ids throws UnsupportedOperationException,
         * so callers must pass a stored id.
         */
        fun fromId(id: String): AgeVerificationState {
            return when (id) {
                Undefined.id -> Undefined
                Verified.id -> Verified
                NotVerified.id -> NotVerified
                else -> throw UnsupportedOperationException()
            }
        }
    }

    data object Undefined : AgeVerificationState() {
        override val id = "age_verification_undefined"
        override val iconRes = R.string.qr_code_description
        override val titleRes = R.string.qr_code_description
    }

    data object Verified : AgeVerificationState() {
        override val id = "age_verified"
        override val iconRes = R.string.age_verification_icon
        override val titleRes = R.string.age_verification_verified
    }

    data object NotVerified : AgeVerificationState() {
        override val id = "age_not_verified"
        override val iconRes = R.string.age_verification_icon
        override val titleRes = R.string.age_verification_not_verified
    }
}
