package com.ixdezo.android.domain.exception

/** A failure the app's data layer reports to the screens; its message may be null. */
abstract class Failure(message: String? = null) : Exception(message)
