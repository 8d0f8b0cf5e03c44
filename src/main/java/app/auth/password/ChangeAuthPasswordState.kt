/*
 * Immutable change-password form state: three entered passwords, per-field error flags, loading
 * and keyboard flags, and the last result.
 */
package app.auth.password

import app.password.PasswordChangeResult

data class ChangeAuthPasswordState(
    val oldPassword: String = "",
    val newPassword: String = "",
    val repeatedPassword: String = "",
    val hasOldPasswordError: Boolean = false,
    val hasNewPasswordError: Boolean = false,
    val hasRepeatedPasswordError: Boolean = false,
    val isLoading: Boolean = false,
    val resError: PasswordChangeResult = PasswordChangeResult.None,
    val needCloseKeyboard: Boolean = false
) {

    /**
     * True if any field error flag is set; resError and isLoading are ignored.
     */
    fun hasAnyPasswordError(): Boolean = hasOldPasswordError || hasNewPasswordError || hasRepeatedPasswordError
}
