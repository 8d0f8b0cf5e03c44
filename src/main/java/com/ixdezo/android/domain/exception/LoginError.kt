package com.ixdezo.android.domain.exception

/** Why signing in failed, as the backend's error codes tell it. */
sealed class LoginError(message: String?) : Failure(message) {
    class InvalidCredentialsError(message: String?) : LoginError(message)

    class SubscriberDataTimeout(message: String?) : LoginError(message)

    class SubscriberInactive(message: String?) : LoginError(message)

    /** The number signed in with has no TV package; the backend returns the number. */
    class SubscriberHasNotTvPackage(val phoneNumber: String, message: String?) : LoginError(message)

    /** The number belongs to several accounts; the backend returns the number. */
    class SubscriberHasMultiAccount(val phoneNumber: String, message: String?) : LoginError(message)
}
