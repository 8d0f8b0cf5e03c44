package app.player.live

import java.util.concurrent.TimeUnit

/**
 * A utility for providing increasing step values during rapid consecutive button presses.
 */
class IncrementalStepProvider {

    companion object {
        private const val TAP_TIMEOUT_MILLIS = 250L
    }

    private var stepIndex = 0

    // Timestamp of the last button press (used to detect rapid taps)
    private var lastTapMillis = 0L

    // Timestamp when the current press session started
    private var stepStartMillis = 0L

    // Step definitions, selected by stepIndex
    private val steps = arrayOf(
        Step(TimeUnit.MILLISECONDS.convert(10, TimeUnit.SECONDS), 5_000),
        Step(TimeUnit.MILLISECONDS.convert(20, TimeUnit.SECONDS), 10_000),
        Step(TimeUnit.MILLISECONDS.convert(30, TimeUnit.SECONDS), Long.MAX_VALUE)
    )

    // Reset internal state to initial values
    private fun resetState() {
        stepIndex = 0
        lastTapMillis = 0
        stepStartMillis = 0
    }

    // Determine the current step index based on how long the user has been pressing
    private fun updateStep() {
        val stepDuration = System.currentTimeMillis() - stepStartMillis
        stepIndex = when {
            // Thresholds count from the session start. Held for 6 s, index 1 applies; past 10 s,
            // index 2 applies.
            stepDuration > 10_000 -> 2
            stepDuration > 5_000 -> 1
            else -> 0
        }
    }

    // Returns the step duration for the current step
    fun getCurrentStepMillis(): Long = steps[stepIndex].stepMillis

    // Call this method whenever a button press is detected
    // It determines whether this is a continuation or a new session
    fun registerPress() {
        val now = System.currentTimeMillis()

        // Presses under 250 ms apart continue the session. After a reset lastTapMillis is 0, so
        // the next press always opens a new session.
        if (now - lastTapMillis < TAP_TIMEOUT_MILLIS) {
            // Within timeout — update step based on elapsed press time
            updateStep()
        } else {
            // Long gap — start a new press session
            resetState()
            stepStartMillis = System.currentTimeMillis()
        }

        lastTapMillis = now
    }

    // Restart the step sequence (e.g., on seek start)
    fun restart() {
        // Begins timing at once. The next registerPress still starts a fresh session, because
        // lastTapMillis is cleared.
        resetState()
        stepStartMillis = System.currentTimeMillis()
    }

    // Reset completely (e.g., on seek stop)
    fun reset() {
        resetState()
    }
}
