package com.brimetec.data.password

import com.brimetec.data.network.wildfire.WFSession
import qg.v_2
import retrofit2.y_2

class ChangePasswordRemoteRepository(private val wfSession: WFSession) {

    /**
     * Passes both passwords to the session unchanged, in old-then-new order.
     */
    fun changePassword(oldPassword: String, newPassword: String): v_2<String> {
        return wfSession.changePassword(oldPassword, newPassword)
            .F { response: y_2 -> response.g() }
    }
}
