/*
 * Builds a real PlayerEngine by hand from a controller, a stream resolver, a track helper and a
 * plugin registry, then plays a local url on the Robolectric main looper. Each test reads state
 * back from somewhere the playback reached. That can be the engine's player or track selector, a
 * playback repository that a plugin filled, or counters kept by a fake settings flow. JUnit
 * creates a new instance for each test, so each test gets its own registry and engine, and plugins
 * registered in one test do not reach another.
 */
package com.ixdezo.tv.player.settings

import android.os.Looper
import app.playback.AppMediaCodecSelector
import app.playback.PlayerController
import app.playback.SubtitleTrackSelectorHelper
import app.playback.TrackSelectionHelper
import app.player2.HttpDataSourceFactoryProvider
import app.player2.PlayerConfigProvider
import app.playerplugin.PlayerPluginRegistry
import engine.PlayerEngine
import executor.RequestExecutor
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import playable.ExoPlayableInfo
import quality.QualityNameProvider
import setting.SelectableSetting
import stream.StreamResolver
import tv.oneplusone.player.core.model.ExoPlayType
import tv.oneplusone.player.ui.tv.settings.data.respository.CurrentPlaybackInMemoryDataSource
import tv.oneplusone.player.ui.tv.settings.data.respository.CurrentPlaybackInMemoryRepository

/** Player settings on a playing asset: a chosen speed applies only under a key; the plugin keeps what plays. */
@RunWith(RobolectricTestRunner::class)
class PlayerSettingApplierTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Both overloads answer null for every content, so no player config is supplied through this
     * provider.
     */
    private val registry = PlayerPluginRegistry(object : PlayerConfigProvider {
        override fun getPlayerConfig(exoPlayType: ExoPlayType) = null
        override fun getPlayerConfig(exoPlayableInfo: ExoPlayableInfo) = null
    })
    /**
     * One instance is shared by the engine and by the appliers and plugins built below.
     */
    private val tracks = TrackSelectionHelper(QualityNameProvider(emptyArray(), context), SubtitleTrackSelectorHelper())
    private val engine = PlayerEngine(
        PlayerController(context, AppMediaCodecSelector(), HttpDataSourceFactoryProvider(context, null), registry),
        StreamResolver(RequestExecutor(OkHttpClient())), tracks, registry,
    )
    /**
     * Only the url is set; every other field keeps its default.
     */
    private val movie = ExoPlayableInfo(url = "http://127.0.0.1/movie.m3u8")

    /**
     * idle() runs everything that play queued on the main looper, so the player's state has
     * settled before a test reads it.
     */
    private fun play() {
        engine.play(movie)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aSpeedIsAppliedOnlyUnderAKey() {
        val applier = PlayerSettingApplier(engine, tracks)
        play()
        // A speed with an empty key is not applied, so the player stays at normal speed 1.
        applier.onSelected(SelectableSetting.Speed("", 2f))
        assertEquals(1f, engine.player!!.playbackSpeed)

        // Under the key "1.5", the 1.5 value takes effect.
        applier.onSelected(SelectableSetting.Speed("1.5", 1.5f))
        assertEquals(1.5f, engine.player!!.playbackSpeed)
    }

    @Test
    fun theCurrentPlaybackIsKeptOnceThePlayerIsReady() {
        val repository = CurrentPlaybackInMemoryRepository(CurrentPlaybackInMemoryDataSource())
        // Registered before play so that the plugin sees this playback; once the player is ready,
        // the repository holds the content and its speed.
        registry.registerPlugin(CurrentPlaybackPlugin(repository))
        play()

        val current = repository.getCurrentSettings()!!
        // The stored content url equals the one played, and the speed is the untouched 1.
        assertEquals(movie.url, current.content?.url)
        assertEquals(1f, current.playbackSpeed)
    }

    @Test
    fun theNextEpisodeLeavesOneSettingsListener() {
        val listening = java.util.concurrent.atomic.AtomicInteger()
        val started = java.util.concurrent.atomic.AtomicInteger()
        val settings = object : app.player.settings.interactor.PlayerSettingsInteractor {
            override fun getSelectableSettingsFlow() = kotlinx.coroutines.flow.flow<model.PlaybackInfoUpdate> {
                listening.incrementAndGet(); started.incrementAndGet()
                try { kotlinx.coroutines.awaitCancellation() } finally { listening.decrementAndGet() }
            }
            override suspend fun clearAssetRelatedSettings() = Unit
            override fun getSettingsVariantsFlow() = TODO()
            override suspend fun getSettingsVariants() = TODO()
            override suspend fun setSetting(key: String, value: String) = Unit
            override fun observePlaybackSettings() = TODO()
        }
        // Speed resolution returns its input unchanged.
        registry.registerPlugin(SettingApplierPlugin(settings, tracks, object : app.player.settings.speed.SettingSpeedManager { override fun resolveSpeed(speed: Float) = speed }))
        play()
        // Waits until the plugin has begun collecting for the first playback.
        live.idleUntil { started.get() == 1 }

        // A second play on the same engine stands for moving on to the next episode.
        engine.play(movie.copy(url = "http://127.0.0.1/episode2.m3u8"))

        // Two starts but one live collection means the first episode's collection was cancelled
        // when the second began; idleUntil returns whether its condition was met, hence the
        // comparison with true.
        assertEquals(true, live.idleUntil { started.get() == 2 && listening.get() == 1 })
    }

    @Test
    fun aNewPlayerForItsOwnMediaDoesNotGetTheUrlStillBeingResolvedForTheOldOne() {
        // A url that still has to be resolved; initPlayer is called while that resolution is under
        // way.
        engine.play(movie.copy(url = "http://127.0.0.1:1/movie.m3u8", needToResolveUrl = true))
        engine.initPlayer()
        shadowOf(Looper.getMainLooper()).idle()

        // The new player is not set to play and the engine holds no playable info, so the pending
        // resolution did not hand the old url over.
        assertEquals(false, engine.player!!.playWhenReady)
        assertEquals(null, engine.playableInfo)
    }

    @Test
    fun theNoVideoQualityTurnsTheVideoRendererOffUntilVideoIsEnabled() {
        val applier = PlayerSettingApplier(engine, tracks)
        play()
        // The "off" quality, a Track of -1 with index -1, disables renderer 0, the video renderer
        // in this check.
        applier.onSelected(SelectableSetting.Quality("off", model.QualityType.Track(-1), -1))
        assertEquals(true, engine.trackSelector.parameters.getRendererDisabled(0))

        // enableVideo clears that flag again on the same track selector.
        tracks.enableVideo(engine.trackSelector)
        assertEquals(false, engine.trackSelector.parameters.getRendererDisabled(0))
    }

    @Test
    fun theOffSubtitleTurnsTheSubtitleRendererOff() {
        val applier = PlayerSettingApplier(engine, tracks)
        play()
        // An empty key labelled "Off" selects no subtitles; renderer 2 is the subtitle renderer
        // checked here.
        applier.onSelected(SelectableSetting.Subtitle("", "Off"))
        assertEquals(true, engine.trackSelector.parameters.getRendererDisabled(2))
    }
}
