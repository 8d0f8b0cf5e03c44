/*
 * Drives AdTriggerController by hand with one VAST configuration, a bandwidth and playback
 * updates, and records every configuration the listener receives. The trigger's cue point 0.5 of a
 * 600_000 ms duration lands at 300_000 ms, so updates at 299_000 and 300_000 fall on either side
 * of the moment the ad is due.
 */
package ad.player

import com.ixdezo.config.firebase.model.vast.Trigger
import com.ixdezo.config.firebase.model.vast.VastConfig
import org.junit.Assert.assertEquals
import org.junit.Test

/** A mid-roll ad break starts at its cue point once buffer, bandwidth and the interval since the last ad allow it. */
class AdTriggerControllerTest {
    /**
     * JUnit builds a new instance for each test, so this list and the controller start empty in
     * every test.
     */
    private val fired = mutableListOf<VastConfig>()
    private val controller = AdTriggerController(object : AdTriggerController.AdTriggerListener {
        override fun onAdTriggered(vastConfig: VastConfig) { fired += vastConfig }
    })
    /**
     * With this trigger the tests treat a bandwidth of 8_000_000 as too little and 9_000_000 as
     * enough, and a buffer of 10_000 ms as too short and 11_000 ms as enough.
     */
    private val config = VastConfig(true, Trigger(cuePoints = listOf(0.5f), bandwidth = 8, bufferTime = 10, minInterval = 30, startOffset = 0))

    @Test
    fun theAdFiresAtItsCuePointAndNotAgainWithinTheInterval() {
        controller.updateVastConfig(config)
        controller.setBandwidth(9_000_000)
        controller.updatePlayback(position = 299_000, bufferDuration = 11_000, duration = 600_000)
        assertEquals(0, fired.size)
        controller.updatePlayback(position = 300_000, bufferDuration = 11_000, duration = 600_000)
        assertEquals(listOf(config), fired)
        // Ten seconds after the ad, with minInterval 30, the count stays at one.
        controller.updatePlayback(position = 310_000, bufferDuration = 11_000, duration = 600_000)
        assertEquals(1, fired.size)
    }

    @Test
    fun tooLittleBandwidthOrBufferOrNoConfigHoldsTheAdBack() {
        // Playback reported before any configuration is set fires nothing.
        controller.updatePlayback(position = 300_000, bufferDuration = 11_000, duration = 600_000)
        controller.updateVastConfig(config)
        controller.setBandwidth(8_000_000)
        controller.updatePlayback(position = 300_000, bufferDuration = 11_000, duration = 600_000)
        controller.setBandwidth(9_000_000)
        controller.updatePlayback(position = 300_000, bufferDuration = 10_000, duration = 600_000)
        assertEquals(0, fired.size)
    }

    @Test
    fun aPassedCuePointFiresItsAdOnce() {
        // minInterval 0 takes the interval out, so the single firing here shows that a cue point
        // already passed at 310_000 fires nothing again.
        controller.updateVastConfig(VastConfig(true, Trigger(cuePoints = listOf(0.5f), bandwidth = 8, bufferTime = 10, minInterval = 0, startOffset = 0)))
        controller.setBandwidth(9_000_000)
        controller.updatePlayback(position = 300_000, bufferDuration = 11_000, duration = 600_000)
        controller.updatePlayback(position = 310_000, bufferDuration = 11_000, duration = 600_000)
        assertEquals(1, fired.size)
    }

    @Test
    fun anAdShownAlwaysFiresOncePerUpdate() {
        controller.updateVastConfig(config)
        controller.setAlwaysShowAd(true)
        controller.setBandwidth(9_000_000)
        controller.updatePlayback(position = 300_000, bufferDuration = 11_000, duration = 600_000)
        assertEquals(1, fired.size)
    }
}
