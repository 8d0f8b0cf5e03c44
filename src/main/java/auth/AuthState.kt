package auth

/** Whether the app is signed in, and as what. */
interface AuthState {
    fun isAuth(): Boolean

    fun getAuthInfo(): AuthInfo = AuthInfo(if (isAuth()) AuthInfo.SIGNED_IN else AuthInfo.ANONYMOUS)

    /** One observed state. */
    data class Of(private val auth: Boolean) : AuthState {
        override fun isAuth(): Boolean = auth
    }
}

/** The kind of sign-in: ANONYMOUS (1) or SIGNED_IN (2). */
data class AuthInfo(private val authType: Int) {
    fun getAuthType(): Int = authType

    companion object {
        const val ANONYMOUS = 1
        const val SIGNED_IN = 2
    }
}
