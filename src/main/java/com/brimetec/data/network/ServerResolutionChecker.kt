package com.brimetec.data.network

import io.reactivex.Single

/** Checks, before the app's start-up requests, that the backend can be reached. */
interface ServerResolutionChecker {
    /** Succeeds once the server is usable; fails otherwise. */
    fun check(): Single<Boolean>

    /** A new attempt starts: what the last check learnt is forgotten. */
    fun onRetry()
}
