package com.ixdezo.tv.ui.details.assetDetails

import android.os.Looper
import android.view.KeyEvent.KEYCODE_BACK
import android.view.KeyEvent.KEYCODE_DPAD_CENTER
import android.view.KeyEvent.KEYCODE_DPAD_DOWN
import android.view.KeyEvent.KEYCODE_DPAD_LEFT
import android.view.KeyEvent.KEYCODE_DPAD_RIGHT
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.ixdezo.tv.R
import com.ixdezo.tv.di.AppComponent
import com.ixdezo.tv.ui.main.MainActivity
import com.ixdezo.tv.ui.main.grid.HomeGridFragment
import com.ixdezo.tv.ui.vod.VodPlaybackActivity
import com.ixdezo.tv.ui.vod.VodPlaybackFragment
import dagger.hilt.internal.GeneratedComponentManager
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.runBlocking
import live.LiveBackendRule
import live.focused
import live.idleUntil
import live.infoOf
import live.openDetails
import live.openHome
import live.press
import live.pressSlowly
import live.texts
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A signed-in viewer on the details screen, with the remote's keys: the info row's buttons (reactions, play) and what comes back to the row; a series' seasons; a guest's Play on a free movie. */
@RunWith(RobolectricTestRunner::class)
class AssetDetailsScreenTest {
    @get:Rule
    val backend = LiveBackendRule(ioInPlace = false)

    private lateinit var activity: FragmentActivity
    private lateinit var details: () -> AssetDetailsGridFragment?

    private fun info() = infoOf(details())
    private fun button(id: Int) = live.allViews(details()!!.requireView()).firstOrNull { it.id == id && it.isShown }
    private fun text(id: Int) = (button(id) as? TextView)?.text?.toString()
    private fun waitFor(done: () -> Boolean) = assertTrue(idleUntil(done))

    /** Signed in (or, for a [guest], the anonymous session), the details of the movie [id] (by default "The Long Night") opened through the app's router, with its info row's buttons bound and Play focused. */
    private fun open(id: String = "m-1001", type: String = "MOVIE", guest: Boolean = false) {
        val component = (org.robolectric.RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent() as AppComponent
        if (!guest) runBlocking { component.data.authInteractor.loginByContract("100200300", "secret") }
        // The home is up (its area's grid holds rows), as it is before a viewer can open anything.
        activity = openHome()
        details = openDetails(activity, id, type)
        waitFor { info() != null && button(if (guest) R.id.btnDislike else R.id.btnNotRecommended) != null }
        // The screen focuses Play 300 ms after its rows are in; the box has been up a while (buttons ignore clicks within a second of the clock's start).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        waitFor { focused(activity)?.id == R.id.btnPlay }
    }

    /** Presses [key] until the focused view is [there] (at most eight times), a few seconds apart as a viewer walks the screen. */
    private fun moveTo(key: Int, there: (View?) -> Boolean) {
        repeat(8) { if (!there(focused(activity))) pressSlowly(activity, key) }
        assertTrue(there(focused(activity)))
    }

    @Test
    fun likingTheMovieCountsTheViewersLike() {
        open()
        moveTo(KEYCODE_DPAD_RIGHT) { it?.id == R.id.btnLike }
        press(activity, KEYCODE_DPAD_CENTER)
        waitFor { text(R.id.btnLike) == "13" }
    }

    @Test
    fun theNotRecommendedButtonMarksTheMovieForTheViewer() {
        open()
        moveTo(KEYCODE_DPAD_RIGHT) { it?.id == R.id.btnNotRecommended }
        press(activity, KEYCODE_DPAD_CENTER)
        // The button shows the mark by its icon alone.
        waitFor { shadowOf((button(R.id.btnNotRecommended) as TextView).compoundDrawablesRelative[0]).createdFromResId == R.drawable.not_recommend_icon }
    }

    @Test
    fun closingMoreInfoAndACrewPageGivesTheFocusBackToWhatOpenedThem() {
        open()
        moveTo(KEYCODE_DPAD_RIGHT) { it?.id == R.id.btnAssetInfo }
        pressSlowly(activity, KEYCODE_DPAD_CENTER)
        // More info tells the age rating.
        assertTrue(texts(activity.window.decorView).containsAll(listOf("Age rating", "16+")))
        pressSlowly(activity, KEYCODE_BACK)
        assertTrue(focused(activity)?.id == R.id.btnAssetInfo)
        moveTo(KEYCODE_DPAD_DOWN) { v -> generateSequence(v?.parent) { it.parent }.any { it is View && texts(it).firstOrNull() == "Cast and crew" } }
        val card = focused(activity)
        // The box is online: the crew page loads its titles once the system reports the network.
        val connectivity = activity.getSystemService(android.net.ConnectivityManager::class.java)!!
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(connectivity.activeNetwork!!) }
        pressSlowly(activity, KEYCODE_DPAD_CENTER)
        // The crew page's row says what it holds.
        waitFor { texts(activity.window.decorView).contains("Filmography") }
        pressSlowly(activity, KEYCODE_BACK)
        assertTrue(focused(activity) === card)
    }

    @Test
    fun backFromThePlayerTheMovieContinuesWhereItStopped() {
        open("m-1002")
        press(activity, KEYCODE_DPAD_CENTER)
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
        assertTrue(idleUntil { details() === shown && text(R.id.btnPlay) == "Continue" })
    }

    @Test
    fun aGuestsPlayOnAMovieNoProductHoldsOpensThePlayer() {
        open("m-1003", guest = true)
        press(activity, KEYCODE_DPAD_CENTER)
        waitFor { shadowOf(activity).peekNextStartedActivity()?.component?.className == VodPlaybackActivity::class.java.name }
    }

    @Test
    fun movingToTheNextSeasonShowsItsEpisodes() {
        open("s-2001", "TvShow")
        moveTo(KEYCODE_DPAD_DOWN) { it != null && texts(it) == listOf("Season 1") }
        moveTo(KEYCODE_DPAD_RIGHT) { it != null && texts(it) == listOf("Season 2") }
        // The episode cards show their names and lengths.
        fun cards() = live.allViews(details()!!.requireView()).filter { it.id == R.id.label_text && it.isShown }.map { (it as TextView).text.toString() }
        waitFor { cards() == listOf("New Captain") }
        assertTrue(texts(details()!!.requireView()).contains("45min | Episode 1"))
        moveTo(KEYCODE_DPAD_LEFT) { it != null && texts(it) == listOf("Season 1") }
        waitFor { cards() == listOf("Arrival", "Low Tide") }
    }

    @Test
    fun afterTheNextEpisodePlayedOnItsOwnItsDetailsTakeTheFocus() {
        val component = (org.robolectric.RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent() as AppComponent
        runBlocking { component.data.authInteractor.loginByContract("100200305", "family") }
        Single.defer { component.homeGraph.menuInteractor.updateMenu() }.subscribeOn(Schedulers.newThread()).blockingGet()
        // The main screen stops under the player and comes back with its result, as Android does.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = main.get()
        waitFor { (live.shown(activity.supportFragmentManager).filterIsInstance<HomeGridFragment>().firstOrNull()?.gridAdapter?.itemCount ?: 0) > 0 }
        details = openDetails(activity, "s-2001", "TvShow")
        waitFor { info() != null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        moveTo(KEYCODE_DPAD_DOWN) { it != null && texts(it).firstOrNull() == "Arrival" }
        press(activity, KEYCODE_DPAD_CENTER)
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val started = shadowOf(activity).nextStartedActivity
        main.pause().stop()
        val player = Robolectric.buildActivity(VodPlaybackActivity::class.java, started).setup()
        val fragment = player.get().supportFragmentManager.findFragmentByTag("root") as VodPlaybackFragment
        waitFor { fragment.player?.isPlaying == true }
        // Arrival ends (the test's stand-in serves it no playlist to end): Low Tide plays on its own; Back closes the player.
        fragment.viewModel.onPlaybackFinished()
        waitFor { fragment.playbackData?.id == "e-2102" }
        player.get().onBackPressed()
        player.pause().stop().destroy()
        main.restart()
        shadowOf(activity).receiveResult(started, shadowOf(player.get()).resultCode, shadowOf(player.get()).resultIntent)
        main.resume()
        // Low Tide's details show over the series' and keep the focus once the series' details are back.
        waitFor { infoOf(details())?.assetInfo?.title == "Low Tide" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertTrue(generateSequence(focused(activity)) { it.parent as? View }.any { it === details()!!.view })
    }
}
