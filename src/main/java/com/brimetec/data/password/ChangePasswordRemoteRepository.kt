/*
 * Wraps the session's password-change call and turns its HTTP response into the status message.
 */
package com.brimetec.data.password

import com.brimetec.data.network.wildfire.WFSession
import io.reactivex.Single
import retrofit2.Response

class ChangePasswordRemoteRepository(private val wfSession: WFSession) {

    /**
     * Emits the response's HTTP status message, not its body; errors from the session call reach
     * subscribers unchanged.
     */
    fun changePassword(oldPassword: String, newPassword: String): Single<String> {
        return wfSession.changePassword(oldPassword, newPassword)
            .map { response: Response<Any> -> response.message() }
    }
}
