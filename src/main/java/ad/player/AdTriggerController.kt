/*
 * Decides when to ask the listener for an ad, from the VAST config, player progress and measured
 * bandwidth. Each updatePlayback call stores the latest state. It fires only when a config is
 * loaded, the AdTimer interval has passed, and both buffer and bandwidth exceed their floors. With
 * cue points and alwaysShowAd off, it waits for the position to pass an unshown cue point.
 * Otherwise it fires as soon as the checks pass. Every ad resets the timer, and updateVastConfig
 * clears the cue-point history and reconfigures the timer.
 */
package ad.player

import com.ixdezo.config.firebase.model.vast.Trigger
import com.ixdezo.config.firebase.model.vast.VastConfig
import timber.log.Timber
import java.util.concurrent.TimeUnit

class AdTriggerController(
    private var adTriggerListener: AdTriggerListener
) {
    companion object

    interface AdTriggerListener {
        fun onAdTriggered(vastConfig: VastConfig)
    }

    // Playback state
    private var position: Long = 0
    private var bufferDuration: Long = 0
    private var bandwidth: Long = 0
    private var duration: Long = 0

    // Configuration
    private var vastConfig: VastConfig? = null
    private var trigger: Trigger? = null
    private var cuePoints: List<CuePoint>? = null

    /**
     * Position is a fraction of the duration, not a time. Because of data-class equality, two cue
     * points with the same value count as shown once either fires.
     */
    data class CuePoint(val position: Double)

    private var alwaysShowAd: Boolean = false
    /**
     * Cleared only in updateVastConfig, so each cue point fires at most once per config.
     */
    private val shownCuePoints = mutableListOf<CuePoint>()
    private val adTimer = AdTimer()

    fun setAdTriggerListener(adTriggerListener: AdTriggerListener) {
        this.adTriggerListener = adTriggerListener
    }

    fun setAlwaysShowAd(showAd: Boolean) {
        alwaysShowAd = showAd
    }

    fun megabitsToBits(megabits: Int): Long {
        return megabits * 1_000_000L
    }

    fun secondsToMillis(seconds: Int): Long {
        return TimeUnit.SECONDS.toMillis(seconds.toLong())
    }

    fun updateVastConfig(config: VastConfig?) {
        trigger = config?.trigger
        vastConfig = config

        Timber.d("updateVastTrigger: $trigger")
        cuePoints = trigger?.cuePoints?.map { CuePoint(it.toDouble()) }
        adTimer.configure(trigger)
        shownCuePoints.clear()
    }

    fun setBandwidth(bandwidth: Long) {
        this.bandwidth = bandwidth
    }

    fun updatePlayback(
        position: Long,
        bufferDuration: Long,
        duration: Long,
    ) {
        this.position = position
        this.bufferDuration = bufferDuration
        this.duration = duration
        if (vastConfig == null) return
        if (adTimer.isAdAllowed() && isBufferSufficient()
            && isBandwidthSufficient()
        ) {
            if (alwaysShowAd || cuePoints.isNullOrEmpty()) fireAd()
            else checkCuePoints()
        }
    }

    private fun fireAd() {
        vastConfig?.let {
            adTriggerListener.onAdTriggered(it)
            adTimer.markAdShown()
        }
    }

    private fun checkCuePoints() {
        cuePoints?.forEach { cuePoint ->
            if (shownCuePoints.contains(cuePoint)) return@forEach

            // Cue point 0.25 with duration 600000 gives 150000. While duration is 0, every cue
            // point maps to 0 and is reached at once.
            val cuePointPosition = (cuePoint.position * duration).toLong()
            if (position >= cuePointPosition) {
                shownCuePoints.add(cuePoint)
                fireAd()
                // Returns from checkCuePoints itself, not just the lambda. One call fires at most
                // one cue point, even if the position has passed several, and the next waits for
                // the timer.
                return
            }
        }
    }

    private fun isBandwidthSufficient(): Boolean {
        val bandwidthConfig = vastConfig?.trigger?.bandwidth ?: 0
        // The config is in megabits and is compared in bits, with a 6,000,000 floor. For example,
        // 4 becomes 6,000,000, 10 becomes 10,000,000, and a missing value gives the floor.
        val bandwidthLimit =
            megabitsToBits(bandwidthConfig).coerceAtLeast(6_000_000L)
        return bandwidth > bandwidthLimit
    }

    private fun isBufferSufficient(): Boolean {
        val bufferConfig = vastConfig?.trigger?.bufferTime ?: 0
        // Seconds become milliseconds with a 6000 floor, so bufferDuration is compared as
        // milliseconds. For example, bufferTime 10 gives 10000.
        val bufferLimit =
            secondsToMillis(bufferConfig).coerceAtLeast(6000L)
        return bufferDuration > bufferLimit
    }

    inner class AdTimer {
        /**
         * Starts at construction time, so with the default interval no ad is allowed for 30
         * minutes unless configure moves it.
         */
        private var lastAdTime: Long = System.currentTimeMillis()
        private var intervalMinutes = 30L

        fun configure(trigger: Trigger?) {
            // A null trigger leaves the previous interval and start time unchanged.
            trigger?.let {
                intervalMinutes = it.minInterval
                applyStartOffset(it.startOffset)
            }
        }

        private fun applyStartOffset(startOffset: Long) {
            // Backdates the last ad so the first one is allowed startOffset minutes from now. For
            // example, minInterval 30 and startOffset 5 set lastAdTime to 25 minutes ago.
            val offsetMillis = TimeUnit.MINUTES.toMillis(intervalMinutes - startOffset)
            lastAdTime = System.currentTimeMillis() - offsetMillis
            Timber.d("updateInitialTimeTrigger: $lastAdTime")
        }

        fun isAdAllowed(): Boolean {
            val currentTime = System.currentTimeMillis()
            val intervalSeconds = TimeUnit.MINUTES.toSeconds(intervalMinutes)
            val timeDiffMs = currentTime - lastAdTime
            val remaining =
                intervalSeconds - TimeUnit.MILLISECONDS.toSeconds(timeDiffMs)
            Timber.d("Next Ad possible after :  $remaining s")
            // Elapsed time is truncated to whole seconds before the comparison, and remaining is
            // only logged.
            return TimeUnit.MILLISECONDS.toSeconds(timeDiffMs) >= intervalSeconds
        }

        fun markAdShown() {
            lastAdTime = System.currentTimeMillis()
        }
    }
}
