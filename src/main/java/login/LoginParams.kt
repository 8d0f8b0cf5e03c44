package login

import com.ixdezo.android.domain.model.login.OtpChannelType

/** Sign-in by mobile number with the one-time code sent to it. */
data class LoginViaMsisdnParams(val phoneNumber: String, val otp: String)

/** Sign-in by a login and a token issued for it. */
data class LoginViaTokenParams(val login: String, val token: String)

/** How the one-time code is to be sent. */
data class OtpRequestParams(val channelType: OtpChannelType? = null)
