/*
 * Turns an event end time into a days, hours and minutes countdown published through a StateFlow.
 * startCountdown stops any running CountDownTimer and starts a new one. Every five seconds the new
 * timer converts the remaining milliseconds with toTimeLeft and writes the result to state. When
 * the time runs out, it writes FINISHED. As a lifecycle observer, the class cancels the timer on
 * ON_DESTROY, so the owner must register it.
 */
package app.tv.event

import android.os.CountDownTimer
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class EventCountdownViewModel : LifecycleEventObserver {

    /**
     * Starts at ZERO, not FINISHED, so collectors see zeros until the first tick arrives.
     */
    private val mutableState = MutableStateFlow(EventTimeLeftData.ZERO)

    val state = mutableState.asStateFlow()

    private var countDownTimer: CountDownTimer? = null

    fun startCountdown(endTimeMillis: Long) {
        // Cancelling first keeps a single timer writing to state, even when startCountdown is
        // called again.
        cancelCountdown()

        val currentTimeMillis = System.currentTimeMillis()

        // Negative when the end time has already passed; CountDownTimer then goes straight to
        // onFinish.
        val millisUntilFinished = endTimeMillis - currentTimeMillis

        countDownTimer = object : CountDownTimer(millisUntilFinished, TICK_INTERVAL) {
            override fun onTick(millisUntilFinished: Long) {
                // an extra minute keeps the truncated minutes from showing one too few
                mutableState.update { (millisUntilFinished + ONE_MINUTE).toTimeLeft() }
            }

            override fun onFinish() {
                mutableState.update { EventTimeLeftData.FINISHED }
            }
        }
        countDownTimer?.start()
    }

    private fun cancelCountdown() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    /**
     * Worked example: 90,000,000 ms gives 1 day (86,400,000), leaving 3,600,000, which is 1 hour
     * and 0 minutes. Seconds are dropped by the integer division.
     */
    private fun Long.toTimeLeft(): EventTimeLeftData {
        val totalDaysLeft = this / (ONE_HOUR * TWENTY_FOUR_HOURS)
        val reminderHoursLeft = this % (ONE_HOUR * TWENTY_FOUR_HOURS)
        val totalHoursLeft = reminderHoursLeft / ONE_HOUR
        val reminderMinutesLeft = reminderHoursLeft % ONE_HOUR
        val totalMinutesLeft = reminderMinutesLeft / ONE_MINUTE

        return EventTimeLeftData(totalDaysLeft.toInt(), totalHoursLeft.toInt(), totalMinutesLeft.toInt())
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_DESTROY -> cancelCountdown()
            else -> Unit
        }
    }

    companion object {
        private const val TICK_INTERVAL = 5_000L
        private const val ONE_MINUTE = 60_000L
        private const val ONE_HOUR = 3_600_000L
        private const val TWENTY_FOUR_HOURS = 24L
    }
}
