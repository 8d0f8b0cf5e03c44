package api

import io.reactivex.Single

/** The client configuration API: whether free play is on. */
interface ClientConfig {
    fun requestFreePlayAvailability(): Single<Boolean>
}
