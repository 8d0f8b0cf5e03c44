/*
 * Holds a mobile number, an error flag with its AuthErrorType, a loading flag and an optional
 * server error; the defaults give an empty, idle state.
 */
package app.account

import auth.AuthErrorType
import com.ixdezo.android.domain.exception.General

data class PersonalAccountNotConnectedState(
    val mobileNumber: String = "",
    val isError: Boolean = false,
    val resError: AuthErrorType = AuthErrorType.Default,
    val isLoading: Boolean = false,
    val serverError: General.ServerError? = null
)
