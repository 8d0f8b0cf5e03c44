package com.brimetec.data.network

import io.reactivex.Single

/** The plain checker: the server named by the environment is taken as usable; the requests themselves report failures. */
class SimpleServerChecker : ServerResolutionChecker {
    override fun check(): Single<Boolean> = Single.just(true)

    override fun onRetry() = Unit
}
