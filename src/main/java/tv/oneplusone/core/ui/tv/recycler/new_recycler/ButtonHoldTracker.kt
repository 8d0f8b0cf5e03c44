/*
 * Classifies key presses as a tap or a hold by running each KeyEvent through a timing state
 * machine over HoldState. onKeyEvent restarts a 101 ms watchdog coroutine and then calls
 * transition. transition first drops a tracked state whose key code differs, then picks the next
 * state from the repeat count and the gaps since the first and the latest event. When no newer
 * event arrives before the watchdog fires, it calls promoteHoldIfDue, which reruns transition with
 * the current uptime so a stale Hold is re-evaluated. reset cancels the watchdog and returns to
 * DontHold.
 */
package tv.oneplusone.core.ui.tv.recycler.new_recycler

import android.os.SystemClock
import android.view.KeyEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class ButtonHoldTracker {
    /**
     * Watchdog started by the latest onKeyEvent; each new event or reset cancels it, so only the
     * last one can fire.
     */
    private var job: Job? = null
    /**
     * Latest state; every value that transition picks is written here, and currentState and
     * holdState read it back.
     */
    private var state: MutableStateFlow<HoldState> = MutableStateFlow(HoldState.DontHold)

    fun reset() {
        job?.cancel()
        state.value = HoldState.DontHold
    }

    /**
     * DontHold has no key code, so this only acts while a key is tracked and a different one
     * arrives. Returns the state to go on from: DontHold once released.
     */
    fun releaseIfKeyChanged(currentKeyCode: Int, currentState: HoldState): HoldState {
        currentState.keyCode?.let {
            if (currentKeyCode != it) {
                return HoldState.DontHold
            }
        }
        return currentState
    }

    // Re-evaluates a held key when no further key event arrived in time
    fun promoteHoldIfDue() {
        val now = SystemClock.uptimeMillis()
        // With no recorded event time, as in DontHold, the gap falls back to zero.
        val lastEventTime: Long = currentState.lastEventTime ?: now
        val sinceLast = now - lastEventTime

        // Only a Hold whose last event is over 100 ms old is rerun. If its stored repeatCount is
        // above zero, transition keeps it as Hold with lastEventTime moved to now; otherwise the
        // gap is still over 100 ms and the Hold drops to DontHold.
        if (currentState is HoldState.Hold && sinceLast > 100) {
            transition(
                isDown = true,
                isUp = true,
                eventTime = SystemClock.uptimeMillis(),
                keyCode = currentState.keyCode ?: 0,
                currentState = currentState,
                repeatCount = holdState().repeatCount
            )
        }
    }

    val currentState: HoldState get() = state.value

    fun holdState(): HoldState = currentState

    fun transition(
        isDown: Boolean,
        isUp: Boolean,
        eventTime: Long,
        keyCode: Int,
        currentState: HoldState,
        repeatCount: Int
    ) {
        // A different key code makes the rest of the evaluation start from DontHold, so a down of
        // the new key opens a fresh Unknown.
        val currentState = releaseIfKeyChanged(keyCode, currentState)

        // Both gaps are zero when the state holds no times. Example: Unknown first seen at 1000,
        // event at 1450 gives sinceFirst 450, which is at least 400, so the state becomes
        // MaybeHold.
        val sinceFirst = eventTime - (currentState.firstEventTime ?: eventTime)
        val sinceLast = eventTime - (currentState.lastEventTime ?: eventTime)

        this.state.value = when {
            // Any auto-repeat event counts as a hold at once, keeping the earlier first time when
            // there is one.
            repeatCount > 0 -> HoldState.Hold(
                firstEventTime = currentState.firstEventTime ?: eventTime,
                lastEventTime = eventTime,
                keyCode = keyCode,
                repeatCount = repeatCount
            )

            currentState is HoldState.DontHold && isDown -> HoldState.Unknown(
                firstEventTime = eventTime,
                lastEventTime = eventTime,
                keyCode = keyCode,
                repeatCount = repeatCount
            )

            // An Unknown that sees another event before 400 ms have passed falls to the else
            // branch and becomes DontHold.
            currentState is HoldState.Unknown && sinceFirst >= 400 -> HoldState.MaybeHold(
                firstEventTime = currentState.firstEventTime ?: eventTime,
                lastEventTime = eventTime,
                keyCode = keyCode,
                repeatCount = repeatCount
            )

            // The first quick follow-up, under 100 ms, only raises counter to 1; the next quick
            // one promotes to Hold.
            currentState is HoldState.MaybeHold && sinceLast < 100 && currentState.counter < 1 -> HoldState.MaybeHold(
                firstEventTime = currentState.firstEventTime ?: eventTime,
                lastEventTime = eventTime,
                keyCode = keyCode,
                repeatCount = repeatCount,
                counter = currentState.counter + 1
            )

            currentState is HoldState.MaybeHold && sinceLast < 100 -> HoldState.Hold(
                firstEventTime = currentState.firstEventTime ?: eventTime,
                lastEventTime = eventTime,
                keyCode = keyCode,
                repeatCount = repeatCount
            )

            // Reached only at exactly 100 ms, which still gives Hold; above that the next branch
            // drops to DontHold.
            currentState is HoldState.MaybeHold && sinceLast <= 100 -> HoldState.Hold(
                currentState.firstEventTime ?: eventTime,
                lastEventTime = eventTime,
                keyCode = keyCode,
                repeatCount = repeatCount
            )

            currentState is HoldState.MaybeHold && sinceLast >= 100 -> HoldState.DontHold

            currentState is HoldState.Hold && sinceLast < 100 -> HoldState.Hold(
                firstEventTime = currentState.firstEventTime ?: eventTime,
                lastEventTime = eventTime,
                keyCode = keyCode,
                repeatCount = repeatCount
            )

            currentState is HoldState.Hold && sinceLast >= 100 -> {
                Timber.tag("fefefefgege").d("1 $sinceLast")
                HoldState.DontHold
            }

            else -> {
                // DontHold with a non-down event and an Unknown seen again too early both end
                // here.
                Timber.tag("fefefefgege").d("2 ${currentState::class.simpleName} --> DontHold")
                HoldState.DontHold
            }
        }
    }

    fun onKeyEvent(event: KeyEvent?) {
        // A null event leaves both the state and the running watchdog untouched.
        event ?: return
        val isDown = event.action == KeyEvent.ACTION_DOWN
        val isUp = event.action == KeyEvent.ACTION_UP

        job?.cancel()
        // The timer restarts on every event, so it only fires once 101 ms pass with no newer
        // event, one more than the 100 ms gap that promoteHoldIfDue checks.
        job = GlobalScope.launch(Dispatchers.Main) {
            delay(100 + 1)
            if (currentState !is HoldState.DontHold) promoteHoldIfDue()
        }

        transition(isDown, isUp, event.eventTime, event.keyCode, currentState, event.repeatCount)
    }

    companion object
}
