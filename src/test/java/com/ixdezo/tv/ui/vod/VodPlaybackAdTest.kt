/*
 * Tests of the VAST ad flow around VOD playback. The first test stores a player engine config and
 * a VAST config in Firebase Remote Config, sets the current live channel and a program, plays the
 * movie through playSummerRoad and waits until the player is ready but not set to play. The other
 * two build a VastGalveZo by hand around objects that record what the content and ad players are
 * told, trigger an ad and check the order of pause, ad start and, after an error, restart of the
 * content. The @After removes both config keys after each test.
 */
package com.ixdezo.tv.ui.vod

import ad.model.AdPlayableInfo
import ad.player.AdPlayerCallbacks
import ads.vast.VastUrlBuilder
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.eventlog.EventLogger
import com.ixdezo.config.firebase.model.vast.Trigger
import com.ixdezo.config.firebase.model.vast.VastConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.ixdezo.android.domain.model.live.epg.Program
import com.ixdezo.android.domain.model.live.epg.ProgramId
import com.ixdezo.tv.di.AppComponent
import dagger.hilt.internal.GeneratedComponentManager
import live.LiveBackendRule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import player.GalveZoControl
import player.PlayerControl
import player.vast.VastGalveZo
import player.vast.VideoPreloadScheduler

/** The VAST configuration of the live channel on now: its mid-roll ad (a channel's recording on the ad player) pauses the movie. */
@RunWith(RobolectricTestRunner::class)
class VodPlaybackAdTest {
    @get:Rule
    val backend = LiveBackendRule()

    @After
    fun clearConfig() {
        // The remote config instance is shared, so removing the keys keeps this class's config out
        // of later tests.
        FirebaseRemoteConfig.getInstance().stored.keys.removeAll(listOf("player_engine_config", "vast_config"))
    }

    @Test
    fun theChannelsMidrollAdPausesTheMovie() {
        val component = (RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent() as AppComponent
        FirebaseRemoteConfig.getInstance().stored["player_engine_config"] = """{"adaptationConfig":{"initialBitrateEstimateInMbps":10.0}}"""
        FirebaseRemoteConfig.getInstance().stored["vast_config"] =
            """{"configs":[{"enabled":true,"trigger":{"id":"lc-2","type":3,"ui":true,"bandwidth":8,"bufferTime":10,"minInterval":30,"startOffset":0},"md":{"pbConfig":{"id":"lc-1","shf":-3}}}]}"""
        // The value is discarded; the property is read only so the component supplies the provider
        // now, before the channel and program are set.
        component.detailsGraph.vastConfigProvider
        // lc-2 matches the trigger id in the stored vast_config.
        component.data.liveRepository.setCurrentChannelId("lc-2")
        component.data.liveRepository.updateProgram(Program(ProgramId("p-1", 0), 0, 1))

        // The wait is for a ready player that is not set to play, the paused state; waiting for
        // isPlaying would never see the pause.
        val movie = playSummerRoad { it.player?.run { playbackState == Player.STATE_READY && !playWhenReady } == true }

        assertEquals(Player.STATE_READY, movie.player!!.playbackState)
        assertTrue(!movie.player!!.playWhenReady)
        // The screen is closed, so its ad flow ends with it.
        movie.parentFragmentManager.beginTransaction().remove(movie).commitNow()
    }

    /** A VAST ad (not HLS) shown over the content, triggered; [events] gets what the content and the ad player are told. */
    private fun triggeredAd(events: MutableList<String>): VastGalveZo {
        val app = RuntimeEnvironment.getApplication()
        // Each control does nothing except playAd, which records the ad's url.
        val adPlayer = object : GalveZoControl {
            override val player: Player = ExoPlayer.Builder(app, null).i()
            override fun play() {}
            override fun pause() {}
            override fun stop() {}
            override fun seekTo(position: Long) {}
            override fun playAd(adPlayableInfo: AdPlayableInfo) { events += adPlayableInfo.url }
            override fun setMuted(muted: Boolean) {}
        }
        // The content player only records start and pause, so the list gives the order of calls.
        val content = object : PlayerControl { override fun start() { events += "content started" }; override fun pause() { events += "content paused" } }
        // Every config yields the same url, so the events can be compared exactly.
        val urls = object : VastUrlBuilder { override fun buildAdUrl(vastConfig: VastConfig) = "http://127.0.0.1/ad.mp4" }
        val vast = VastGalveZo(adPlayer, content, object : AdPlayerCallbacks {}, urls, VideoPreloadScheduler(app), object : EventLogger { override fun log(tag: String, body: String) {} })
        // The config is updated before the trigger, so onAdTriggered works with an enabled config
        // with a UI trigger.
        vast.updateVastConfig(VastConfig(true, Trigger(ui = true)))
        vast.onAdTriggered(VastConfig())
        return vast
    }

    @Test
    fun aNonHlsAdShownOverTheContentIsPlayed() {
        val events = mutableListOf<String>()
        triggeredAd(events)

        // The content is paused first, then the ad url goes to the ad player.
        assertEquals(listOf("content paused", "http://127.0.0.1/ad.mp4"), events)
    }

    @Test
    fun anAdThatFailsGivesTheContentBack() {
        val events = mutableListOf<String>()
        val vast = triggeredAd(events)

        vast.onError(Exception("no ad"))

        // The error appends the content's start as the third event.
        assertEquals(listOf("content paused", "http://127.0.0.1/ad.mp4", "content started"), events)
    }
}
