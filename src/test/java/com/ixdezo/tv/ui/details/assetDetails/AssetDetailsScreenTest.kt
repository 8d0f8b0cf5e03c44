package com.ixdezo.tv.ui.details.assetDetails

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.tv.grid.GridRowController
import com.ixdezo.tv.R
import com.ixdezo.tv.base.adapter.clickAction.assetDetails.AssetPlayButtonAction
import com.ixdezo.tv.di.AppComponent
import com.ixdezo.tv.ui.vod.VodPlaybackActivity
import com.ixdezo.tv.ui.vod.VodPlaybackFragment
import com.ixdezo.tv.ui.main.grid.adapters.items.EpisodeRowPreview
import com.ixdezo.tv.ui.main.grid.adapters.items.FentaRioBasePreview
import com.ixdezo.tv.ui.main.grid.adapters.items.GridBaseRowPreview
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.runBlocking
import live.LiveBackendRule
import live.idleUntil
import live.infoOf
import live.openDetails
import live.openHome
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A signed-in viewer on the details screen: the info row's buttons (reactions, play) and what comes back to the row; a series' seasons. */
@RunWith(RobolectricTestRunner::class)
class AssetDetailsScreenTest {
    @get:Rule
    val backend = LiveBackendRule(ioInPlace = false)

    private lateinit var activity: FragmentActivity
    private lateinit var details: () -> AssetDetailsGridFragment?

    private fun info() = infoOf(details())
    private fun button(id: Int) = live.allViews(details()!!.requireView()).firstOrNull { it.id == id && it.isShown }
    private fun waitFor(done: () -> Boolean) = assertTrue(idleUntil(done))

    /** Signed in, the details of the movie [id] (by default "The Long Night") opened through the app's router, with its info row's buttons bound. */
    private fun open(id: String = "m-1001", type: String = "MOVIE") {
        val component = (org.robolectric.RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent() as AppComponent
        runBlocking { component.data.authInteractor.loginByContract("100200300", "secret") }
        // The home is up (its area's grid holds rows), as it is before a viewer can open anything.
        activity = openHome()
        details = openDetails(activity, id, type)
        waitFor { info() != null && button(R.id.btnNotRecommended) != null }
    }

    @Test
    fun likingTheMovieCountsTheViewersLike() {
        open()
        live.click(button(R.id.btnLike))
        waitFor { info()!!.controlPanelData.let { it.isLiked && it.likeAmount == 13 } }
    }

    @Test
    fun theNotRecommendedButtonMarksTheMovieForTheViewer() {
        open()
        // The button ignores clicks within a second of the last one (counted from the clock's start): the box has been up a while.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        live.click(button(R.id.btnNotRecommended))
        waitFor { info()!!.controlPanelData.notRecommended }
    }

    @Test
    fun backFromThePlayerTheMovieContinuesWhereItStopped() {
        open("m-1002")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        live.click(button(R.id.btnPlay))
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val started = shadowOf(activity).nextStartedActivity
        val player = Robolectric.buildActivity(VodPlaybackActivity::class.java, started).setup()
        val fragment = player.get().supportFragmentManager.findFragmentByTag("root") as VodPlaybackFragment
        waitFor { fragment.player?.isPlaying == true }

        fragment.player!!.seekTo(754_000)
        player.get().onBackPressed()
        val shown = details()
        shadowOf(activity).receiveResult(started, shadowOf(player.get()).resultCode, shadowOf(player.get()).resultIntent)
        // The player's result reaches the shown details at once, before the player stops (and saves the place on the backend).
        val continues = idleUntil { details() === shown && info()?.controlPanelData?.playAction?.playButtonAction == AssetPlayButtonAction.CONTINUE }
        assertTrue(continues)
    }

    @Test
    fun movingToTheNextSeasonShowsItsEpisodes() {
        open("s-2001", "TvShow")
        val season2 = live.find(details()!!.requireView(), "Season 2")
        generateSequence(season2) { it.parent as? android.view.View }.first { it.isFocusable }.requestFocus()

        fun episodes() = details()?.let { (it.gridAdapter as GridRowController).currentList }.orEmpty()
            .filterIsInstance<GridBaseRowPreview.EpisodeListRowPreview<*>>().singleOrNull()?.items?.single()
            .let { it as? EpisodeRowPreview }?.episodeList?.filterIsInstance<FentaRioBasePreview.EpisodePreview>()?.map { it.episode.name }
        waitFor { episodes() == listOf("New Captain") }
    }
}
