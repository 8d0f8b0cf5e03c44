package auth

/** Whether the app is signed in. */
interface AuthState {
    fun isAuth(): Boolean
}
