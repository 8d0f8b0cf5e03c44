package app.player.live

/**
 * Tracks whether the user is seeking within acceptable proximity to the live edge of a stream.
 * Positions are expressed with Int.MAX_VALUE as resolution.
 */
class LiveSeekTracker {

    private var currentValue = 0
    private var intervalMillis = 0L
    private var enabled = false
    private var limit = Int.MAX_VALUE
    private var target = Int.MIN_VALUE

    // 15 seconds expressed as a fraction of the stream duration
    private fun getTolerance(): Float {
        // With no interval set, a fixed fraction of 0.001 is used. A one-hour interval gives
        // 15_000 / 3_600_000, about 0.0042.
        return if (intervalMillis == 0L) {
            0.001f
        } else {
            15_000L.toFloat() / intervalMillis
        }
    }


    /**
     * limit is never reassigned, so this is true once currentValue passes 0.1% of Int.MAX_VALUE.
     */
    fun isFull(): Boolean = (currentValue.toFloat() / limit) > 0.001f

    /** Returns true if the current position is within the acceptable range of the live edge. */
    fun isWithinTolerance(currentPosition: Double, liveEdge: Double): Boolean {
        val diff = liveEdge - currentPosition
        return diff < getTolerance()
    }

    fun isBeyondTolerance(): Boolean {
        val positionRatio =
            if (target > 0) (target - currentValue).toFloat() / limit else (limit - currentValue).toFloat() / limit
        return positionRatio > getTolerance()
    }

    fun isEnabled(): Boolean = enabled

    /** Returns true if user is close enough to live edge to consider it a live stream. */
    fun isAtLiveEdge(): Boolean = when {
        enabled -> true
        // target starts at Int.MIN_VALUE, so when disabled nothing counts as live until setTarget
        // gives a non-negative value.
        target < 0L -> false
        else -> (target / Int.MAX_VALUE.toFloat()) - (currentValue / Int.MAX_VALUE.toFloat()) < getTolerance()
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun setTarget(target: Int) {
        this.target = target
    }

    fun setCurrentValue(currentValue: Int) {
        this.currentValue = currentValue
    }

    fun setIntervalMillis(intervalMillis: Long) {
        this.intervalMillis = intervalMillis
    }
}
