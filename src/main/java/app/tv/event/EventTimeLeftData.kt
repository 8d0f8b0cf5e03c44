/*
 * Holds the days, hours and minutes left before an event, plus a finished flag.
 */
package app.tv.event

data class EventTimeLeftData(val days: Int, val hours: Int, val minutes: Int, val isFinished: Boolean = false) {
    companion object {
        val ZERO = EventTimeLeftData(0, 0, 0)
        val FINISHED = EventTimeLeftData(0, 0, 0, true)
    }
}
