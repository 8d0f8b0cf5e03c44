package com.ixdezo.tv.ui.vod

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.ixdezo.android.domain.model.play.enums.StreamType
import com.ixdezo.tv.di.AppComponent
import com.ixdezo.tv.ui.details.assetDetails.AssetDetailsViewModel
import com.ixdezo.tv.ui.main.MainActivity
import com.ixdezo.tv.ui.vod.auto_play_next_movie.AutoPlayNextMovieFragment
import dagger.hilt.internal.GeneratedComponentManager
import java.time.Duration
import kotlinx.coroutines.runBlocking
import live.LiveBackendRule
import live.idleUntil
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A movie played from its details reaches its closing credits: the next-movie countdown comes up and, run out, opens the related title's details. */
@RunWith(RobolectricTestRunner::class)
class VodNextMovieCountdownTest {
    @get:Rule
    val backend = LiveBackendRule(ioInPlace = false)

    @Test
    fun theClosingCreditsBringTheCountdownThatOpensTheNextMovie() {
        val component = (RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent() as AppComponent
        runBlocking { component.data.authInteractor.loginByContract("100200300", "secret") }
        // The remote config lets the details fetch related titles and the player offer them.
        FirebaseRemoteConfig.getInstance().stored["lite_mode_config"] = """{"assetPageConfig":{"relatedConfig":{"enabled":true,"limit":20}},"searchPageConfig":{"recommendationCg":{"enabled":true}}}"""
        component.data.remoteConfigsHolder.onConfigUpdated(setOf("lite_mode_config"))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val details = component.createHiltViewModel(
            AssetDetailsViewModel::class.java, SavedStateHandle(mapOf("vod_id" to "m-1002", "type" to "MOVIE")),
        ) as AssetDetailsViewModel
        // The details' rows come once its related titles are in (the details alone come before them).
        if (!idleUntil { details.gridState.value.listRows.isNotEmpty() }) details.refreshData()
        assertTrue(idleUntil { details.gridState.value.listRows.isNotEmpty() })
        details.play(StreamType.Video)
        component.mainGraph.globalRouter.playVideo(1)
        idleUntil { shadowOf(main).peekNextStartedActivity() != null }
        val activity = Robolectric.buildActivity(VodPlaybackActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentByTag("root") as VodPlaybackFragment
        val countdown = fragment.childFragmentManager.fragments.filterIsInstance<AutoPlayNextMovieFragment>().single()
        assertTrue(idleUntil { fragment.player?.isPlaying == true && countdown.isAutoPlayEnabled() })
        assertTrue(countdown.isHidden)

        // The credits of "Summer Road" start at 5160 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5150))
        assertTrue(countdown.isHidden)
        // Task by task: the countdown shows for its ten seconds.
        assertTrue((1..100_000).any { shadowOf(Looper.getMainLooper()).runOneTask(); !countdown.isHidden })

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        assertTrue(activity.isFinishing)
        assertTrue("m-1003" in shadowOf(activity).resultIntent.extras.toString())
    }
}
