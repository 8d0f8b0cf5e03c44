package app.tv.navigation

/**
 * Whether Back walks the sign-in screens' stack: on while a sign-in flow shows (the auth
 * navigation enables it), off once the app resets its navigation to the profile.
 */
class SessionState {
    private var backEnabled = false

    fun setBackEnabled(enabled: Boolean) {
        backEnabled = enabled
    }

    fun isLoggedIn(): Boolean = backEnabled
}
