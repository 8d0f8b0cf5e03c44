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

/** A chosen speed reaches the playing asset's player only under a key; an empty key changes nothing. */
@RunWith(RobolectricTestRunner::class)
class PlayerSettingApplierTest {
    @Test
    fun aSpeedIsAppliedOnlyUnderAKey() {
        val context = RuntimeEnvironment.getApplication()
        val registry = PlayerPluginRegistry(object : PlayerConfigProvider {
            override fun getPlayerConfig(exoPlayType: ExoPlayType) = null
            override fun getPlayerConfig(exoPlayableInfo: ExoPlayableInfo) = null
        })
        val tracks = TrackSelectionHelper(QualityNameProvider(emptyArray(), context), SubtitleTrackSelectorHelper())
        val engine = PlayerEngine(
            PlayerController(context, AppMediaCodecSelector(), HttpDataSourceFactoryProvider(context, null), registry),
            StreamResolver(RequestExecutor(OkHttpClient())), tracks, registry,
        )
        val applier = PlayerSettingApplier(engine, tracks)

        engine.play(ExoPlayableInfo(url = "http://127.0.0.1/movie.m3u8"))
        shadowOf(Looper.getMainLooper()).idle()
        applier.onSelected(SelectableSetting.Speed("", 2f))
        assertEquals(1f, engine.player!!.playbackSpeed)

        applier.onSelected(SelectableSetting.Speed("1.5", 1.5f))
        assertEquals(1.5f, engine.player!!.playbackSpeed)
    }
}
