/*
 * Holds the current VAST config and the ad glue shared with subclasses, and logs stage events
 * tagged with the config's trigger ID.
 */
package player.vast

import ad.player.AdTriggerController
import app.eventlog.EventLogger
import app.ads.playback.GalveZoHost as GalveZoGlue
import com.ixdezo.config.firebase.model.vast.VastConfig

abstract class VastPlaybackBase(
    private val eventLogger: EventLogger
) : AdTriggerController.AdTriggerListener {

    protected var vastConfig: VastConfig? = null
        private set
    protected var adGlue: GalveZoGlue? = null

    abstract fun onContentResume()

    /**
     * Yields trigger_id and message, or an empty map when there is no config; logEvent sends its
     * toString form, for example "{trigger_id=7, message=}".
     */
    protected open fun buildEventParams(message: String): Map<String, String> {
        vastConfig?.let {
            return mapOf(
                PARAM_TRIGGER_ID to it.trigger.id,
                PARAM_MESSAGE to message
            )
        }
        return emptyMap()
    }

    /**
     * False when no config is set, which also turns off VastGalveZo's player switching.
     */
    protected fun isUiEnabled() = vastConfig?.trigger?.ui ?: false
    protected fun logStage(stage: String, message: String = "") = logEvent(stage, message)

    /**
     * Skips logging without any signal until updateVastConfig has supplied a config.
     */
    protected fun logEvent(stage: String, message: String = "") {
        vastConfig?.let {
            eventLogger.log(stage, buildEventParams(message).toString())
        }
    }

    fun updateVastConfig(vastConfig: VastConfig) {
        this.vastConfig = vastConfig
    }

    companion object {
        private const val PARAM_TRIGGER_ID = "trigger_id"
        private const val PARAM_MESSAGE = "message"
    }
}
