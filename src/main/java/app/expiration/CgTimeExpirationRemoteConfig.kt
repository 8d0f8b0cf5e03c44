package app.expiration

/** How long cached content groups stay fresh (from the remote configuration), and the clock they are judged by. */
interface CgTimeExpirationRemoteConfig {
    /** Milliseconds. */
    fun expirationTime(): Long

    fun currentTimeMillis(): Long = System.currentTimeMillis()
}
