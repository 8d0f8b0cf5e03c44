package auth

/** Told when the backend refuses the session (HTTP 403), so the app can sign the user out. */
fun interface UnauthorizedListener {
    fun onUnauthorized()
}
