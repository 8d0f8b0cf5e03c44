package com.brimetec.base.error

/** The app's own errors: an expired session (TvErrorKt.isSessionExpired), a catch-up that can't play. */
sealed class TvError(message: String? = null) : Exception(message) {
    class SessionExpired : TvError()
    class PlayCatchUp(message: String?) : TvError(message)
}
