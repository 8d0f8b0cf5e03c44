/*
 * Speed-based calculator that speeds up with elapsed time and gives shorter durations than
 * BaseScrollCalculator at equal speed.
 */
package app.recycler.animation

import kotlin.math.absoluteValue
import tv.oneplusone.core.ui.tv.recycler.new_recycler.scroll.ScrollDirection

class AcceleratedScrollCalculator(speed: Int) : BaseScrollCalculator(speed = speed) {

    override fun getAccelerationFactor(
        direction: ScrollDirection,
        elapsedTime: Long
    ): Float {
        val accelerationDuration = 1500L
        val initialAcceleration = 1
        // Rises linearly from 1.0 at 0 ms to about 1.67 (1 + 1500 / 2250) at 1500 ms, and stays
        // there for longer times.
        return initialAcceleration + (elapsedTime.coerceAtMost(accelerationDuration).toFloat() / (accelerationDuration * 1.5f))
    }

    override suspend fun calculateDuration(
        direction: ScrollDirection,
        distance: Int?
    ): Int {
        val distanceValue = distance?.absoluteValue ?: 0

        // Calculate duration based on speed (pixels per second) and distance
        // Convert speed to duration (milliseconds per pixel)
        val msPerPixel = 1000f / (speed * 1.7)

        // Example: speed 1000 and 850 px give 850 × 1000 / 1700 = 500 ms.
        return (distanceValue * msPerPixel).toInt()
    }
}
