package app.eventlog

/** Where the ad flow reports its stages: a tag and the event's body. */
interface EventLogger {
    fun log(tag: String, body: String)
}
