package profile

import com.ixdezo.android.domain.model.login.Gender

/** A profile's editable details as the profile edit request sends them. */
data class Profile(
    val nickName: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val birthDate: String? = null,
    val profilePicUrl: String? = null,
    val gender: Gender? = null
)
