/*
 * Defines the states that ButtonHoldTracker moves through: DontHold with no key or times, then
 * Unknown, MaybeHold and Hold. Each of the last three carries the key code, the uptime of the
 * first and the latest event, and the repeat count. The data classes compare by value, so writing
 * an equal state to a StateFlow emits nothing.
 */
package tv.oneplusone.core.ui.tv.recycler.new_recycler

import android.os.SystemClock

sealed class HoldState(
    open val firstEventTime: Long?,
    open val lastEventTime: Long?,
    open val keyCode: Int?,
    open val repeatCount: Int,
) {

    object DontHold : HoldState(null, null, null, 0) {
        override fun toString(): String {
            return "DontHold"
        }
    }

    /**
     * Milliseconds of uptime since the first event; null for DontHold.
     */
    fun holdDuration(): Long? = firstEventTime?.let { SystemClock.uptimeMillis() - it }

    data class Unknown(
        override val firstEventTime: Long?,
        override val lastEventTime: Long?,
        override val keyCode: Int?,
        override val repeatCount: Int,
    ) : HoldState(firstEventTime, lastEventTime, keyCode, repeatCount)

    data class MaybeHold(
        override val firstEventTime: Long?,
        override val lastEventTime: Long?,
        override val keyCode: Int?,
        val counter: Int = 0,
        override val repeatCount: Int,
    ) : HoldState(firstEventTime, lastEventTime, keyCode, repeatCount)

    data class Hold(
        override val firstEventTime: Long?,
        override val lastEventTime: Long?,
        override val keyCode: Int?,
        override val repeatCount: Int,
    ) : HoldState(firstEventTime, lastEventTime, keyCode, repeatCount)
}
