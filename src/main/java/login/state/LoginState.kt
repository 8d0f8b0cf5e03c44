/*
 * A closed set of login states that a when expression can match exhaustively. Only
 * LoginByMobileNumber carries data, a router transaction type.
 */
package login.state

import app.ui.router.AbstractRouter

sealed interface LoginState {
    data object ForgotPassword : LoginState
    data object InactiveAccount : LoginState
    data class LoginByMobileNumber(val typeTransaction: AbstractRouter.TransactionType) : LoginState
    data object LoginSuccess : LoginState
    data object MobileNumberNotConnected : LoginState
    /**
     * toString returns "Otp" instead of the default data object name "Otp2".
     */
    data object Otp2 : LoginState {
        override fun toString(): String {
            return "Otp"
        }
    }
    data object OtpWithMultipleAccount : LoginState
    data object PersonalAccount : LoginState
    data object PersonalAccountPassword : LoginState
    data object PromoCode : LoginState
    data object QrCodeLogin : LoginState
    data object Registration : LoginState
}
