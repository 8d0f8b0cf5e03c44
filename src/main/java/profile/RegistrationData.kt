/*
 * Gives the two kinds of new profile their own data types. Every field is nullable and defaults to
 * null, so callers fill in only what they have.
 */
package profile

import com.ixdezo.android.domain.model.login.Gender
import java.util.Date

/** What a new adult or kids profile is registered with. */
sealed class RegistrationData {
    /**
     * Only the adult profile carries login details, which are its email and password.
     */
    data class Adult(
        val nickName: String? = null,
        val lastName: String? = null,
        val email: String? = null,
        val birthDate: Date? = null,
        val password: String? = null,
        val profilePicUrl: String? = null,
        val gender: Gender? = null
    ) : RegistrationData()

    /**
     * A kids profile has no email, password or last name.
     */
    data class Kids(
        val nickName: String? = null,
        val birthDate: Date? = null,
        val profilePicUrl: String? = null,
        val gender: Gender? = null
    ) : RegistrationData()
}
