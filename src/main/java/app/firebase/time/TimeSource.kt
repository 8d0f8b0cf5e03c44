package app.firebase.time

/**
 * A clock in epoch milliseconds.
 */
interface TimeSource {
    fun now(): Long
}
