/*
 * Runs a mid-roll VAST ad. When an ad is triggered it loads a mid-roll URL, then, on the main
 * thread, starts tracking, pauses content and plays that URL on the ad player. Tracking builds an
 * AdBlockTracker whose ad-block events go to a new MidrollAdBreakController. Each ending path,
 * whether stop callbacks, errors or content resume, releases the tracker and restores the ad
 * player, and all of them except onContentResume also resume content.
 */
package app.adblock

import io.reactivex.android.schedulers.AndroidSchedulers
import ad.model.AdPlayableInfo
import ad.player.AdPlayerCallbacks as AdPlayerGlueHost
import ads.midroll.MidrollAdBreakController
import app.eventlog.EventLogger
import app.ads.playback.GalveZoListener
import com.ixdezo.config.firebase.model.vast.PlConfig
import com.ixdezo.config.firebase.model.vast.VastConfig
import io.reactivex.rxkotlin.subscribeBy
import player.GalveZoControl
import player.PlayerControl
import player.vast.VastPlaybackBase

internal class VastAdController(
    private val adPlayer: GalveZoControl,
    private val contentPlayer: PlayerControl,
    private val glueHost: AdPlayerGlueHost,
    private val midRollUrlProvider: MidrollAdLoader,
    eventLogger: EventLogger
) : VastPlaybackBase(eventLogger), GalveZoListener {

    private var adBreakController: MidrollAdBreakController? = null
    private var adBlockTracker: AdBlockTracker? = null

    /**
     * onStart, onStop and onBuffering each log a stage and then end the ad the same way.
     */
    override fun onStart() {
        logStage("AD_SKIPPED")
        finishAd()
    }

    override fun onStop() {
        logStage("AD_TIMEOUT")
        finishAd()
    }

    override fun onBuffering() {
        logStage("AD_PLAYED")
        finishAd()
    }

    override fun onError(exception: Exception) {
        // A null message is concatenated as the text null.
        logStage("AD_FAILED", exception.message + exception.stackTraceToString())
        releaseAdBlockTracker()
        setAdPlaying(false)
        adPlayer.restore()
    }

    override fun onAdTriggered(vastConfig: VastConfig) = requestMidRollUrl()

    override fun buildEventParams(message: String): Map<String, String> =
        buildMap {
            // An empty source id is used when any link in the config chain is null; the entries
            // from super are put afterwards, so they win on a duplicate key.
            val vastUrl = vastConfig?.md?.pbConfig?.id ?: ""
            put("source_id", vastUrl)
            putAll(super.buildEventParams(message))
        }

    override fun onContentResume() {
        releaseAdBlockTracker()
        adPlayer.restore()
    }

    private fun onUrlError(throwable: Throwable) {
        onError(Exception(throwable))
    }

    private fun onUrlReady(url: String) {
        startAd(url)
    }

    private fun finishAd() {
        releaseAdBlockTracker()
        setAdPlaying(false)
        adPlayer.restore()
    }

    private fun startAd(midRollUrl: String) {
        adPlayer.setUiEnabled(isUiEnabled())
        // Tracking is created before play, so its listeners are already set when the ad player
        // reports the first timeline and loads.
        initAdTracking()
        setAdPlaying(true)
        logStage("AD_TRIGGERED", midRollUrl)
        adPlayer.play(AdPlayableInfo(midRollUrl))
    }

    fun requestMidRollUrl() {
        // Does nothing when no vastConfig is set.
        vastConfig?.let { vastConfig ->
            midRollUrlProvider
                .loadMidroll(vastConfig)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = { throwable -> onUrlError(throwable) },
                    onSuccess = { url -> onUrlReady(url) }
                )
        }
    }

    private fun setAdPlaying(enabled: Boolean) {
        // With the UI disabled, the player is neither attached nor detached, and content is
        // neither paused nor resumed.
        if (!isUiEnabled()) return
        if (enabled) {
            glueHost.attachPlayer(adPlayer.player)
            contentPlayer.pause()
        } else {
            glueHost.detachPlayer()
            contentPlayer.start()
        }
    }

    private fun initAdTracking() {
        val plConfig = vastConfig?.md?.plConfig ?: PlConfig()
        val listener = MidrollAdBreakController(adPlayer, this, plConfig)
        adBreakController = listener

        AdBlockTracker(adPlayer, buildAdBlockFinder()).apply {
            setGalveZoListener(this@VastAdController)
            setAdBlockListener(listener)
            adBlockTracker = this
        }
    }

    /**
     * Falls back to the default finder when prConfig is missing; an invalid rule pattern makes
     * toRegex throw.
     */
    private fun buildAdBlockFinder(): AdBlockFinder =
        vastConfig?.md?.prConfig?.let {
            AdBlockFinder(
                FinderConfig(
                    rule = it.rule.toRegex(),
                    reverse = it.reverse
                )
            )
        } ?: AdBlockFinder()

    /**
     * Nulling the field makes later calls no-ops until initAdTracking creates a new tracker.
     */
    private fun releaseAdBlockTracker() {
        adBlockTracker?.release()
        adBlockTracker = null
    }
}
