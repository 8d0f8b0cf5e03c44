/*
 * Lists password-change outcomes as a sealed set of singletons, each carrying the string resource
 * for its message, so a when over it can be exhaustive.
 */
package app.password

import com.ixdezo.tv.R
import androidx.annotation.StringRes

sealed class PasswordChangeResult(
    @StringRes val messageResId: Int
) {
    /**
     * None carries -1 instead of a string resource, so it is the one case with no message to
     * resolve.
     */
    data object None : PasswordChangeResult(-1)
    data object PasswordSizeError : PasswordChangeResult(R.string.forgot_password_response_password_deficiency_characters)
    data object PasswordIsEmptyError : PasswordChangeResult(R.string.forgot_password_response_empty)
    data object NewPasswordsMatchError : PasswordChangeResult(R.string.forgot_password_response_old_password_mismatch)
    data object PasswordIsSameError : PasswordChangeResult(R.string.forgot_password_response_password_identical)
    data object OldPasswordWrongError : PasswordChangeResult(R.string.forgot_password_response_old_password_wrong)
}
