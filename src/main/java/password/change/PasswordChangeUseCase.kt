/*
 * Forwards the old and new passwords unchanged to the user password repository.
 */
package password.change

import app.repository.UserPasswordRepository

class PasswordChangeUseCase(
    private val userPasswordRepository: UserPasswordRepository
) {

    fun changePassword(oldPassword: String, newPassword: String) =
        userPasswordRepository.changePassword(oldPassword, newPassword)
}
