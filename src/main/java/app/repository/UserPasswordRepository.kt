package app.repository

import io.reactivex.Single

/** The subscriber's password on the server. */
interface UserPasswordRepository {
    /** Emits whether the server took newPassword in place of oldPassword. */
    fun changePassword(oldPassword: String, newPassword: String): Single<Boolean>
}
