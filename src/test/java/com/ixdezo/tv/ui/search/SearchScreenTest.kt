package com.ixdezo.tv.ui.search

import live.signedIn
import android.net.ConnectivityManager
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.ixdezo.tv.di.AppComponent
import com.ixdezo.tv.ui.crew.CastAndCrewGridFragment
import com.ixdezo.tv.ui.details.assetDetails.AssetDetailsGridFragment
import dagger.hilt.internal.GeneratedComponentManager
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import android.view.KeyEvent.KEYCODE_BACK
import android.view.KeyEvent.KEYCODE_DPAD_CENTER
import android.view.KeyEvent.KEYCODE_DPAD_DOWN
import android.view.KeyEvent.KEYCODE_DPAD_RIGHT
import android.view.KeyEvent.KEYCODE_DPAD_UP
import android.view.KeyEvent.KEYCODE_DEL
import live.LiveBackendRule
import live.focused
import live.press
import live.pressSlowly
import live.openHome
import live.idleUntil
import live.shown
import live.texts
import live.type
import live.openFromSideMenu
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import java.util.concurrent.TimeUnit

/** The search screen, opened from the home's menu: two letters show the hint, a
 * longer query the backend's matches, whose details Back closes (a person's, their titles); a category without matches shows nothing found. */
@RunWith(RobolectricTestRunner::class)
class SearchScreenTest {
    @get:Rule
    val backend = LiveBackendRule(ioInPlace = false)

    @Test
    fun aTypedQueryShowsTheBackendsMatches() {
        val clock = TestScheduler()
        signedIn("100200300", "secret")

        val activity = openFromSideMenu("Search") { RxJavaPlugins.setComputationSchedulerHandler { clock } }
        fun search() = shown(activity.supportFragmentManager).filterIsInstance<SearchFragment>().firstOrNull()
        assertTrue(idleUntil { search()?.view != null })
        val search = search()!!

        // The screen opens with the focus in the input, where the viewer types.
        assertEquals(com.ixdezo.tv.R.id.search_input_text, focused(activity)?.id)
        // Two letters only show the hint.
        assertTrue(type(activity, "ni"))
        assertTrue(idleUntil { search.requireView().findViewById<TextView>(com.ixdezo.tv.R.id.search_bar_title)!!.text.toString() == "Search" })

        assertTrue(type(activity, "ght"))
        clock.advanceTimeBy(1, TimeUnit.SECONDS)
        assertTrue(texts(search.requireView()).toString(), idleUntil { "The Long Night" in texts(search.requireView()) })
    }

    @Test
    fun backFromAResultsDetailsGivesTheResultItsFocusBack() {
        val activity = openHome()
        fun details() = shown(activity.supportFragmentManager).filterIsInstance<AssetDetailsGridFragment>().lastOrNull()
        fun search() = shown(activity.supportFragmentManager).filterIsInstance<SearchFragment>().firstOrNull()
        // The top menu's Search (past Guest and Promo code), a query, Down past the chips to the first result, Enter on it.
        repeat(4) { if ((focused(activity)?.parent as? View)?.id != com.ixdezo.tv.R.id.horizontal_list) pressSlowly(activity, KEYCODE_DPAD_UP) }
        pressSlowly(activity, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_CENTER)
        assertTrue(type(activity, "Kite"))
        pressSlowly(activity, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN)
        pressSlowly(activity, KEYCODE_DPAD_CENTER, until = { focused(activity)?.id == com.ixdezo.tv.R.id.btnPlay })
        assertEquals("Kite Day", details()?.let(::shown)?.get(1))

        // Back closes the details, and the result that opened them has the focus; Back again leaves search.
        pressSlowly(activity, KEYCODE_BACK)
        assertTrue(details() == null && search()?.isVisible == true)
        assertEquals("Kite Day", focused(activity)?.let(::texts)?.first())
        pressSlowly(activity, KEYCODE_BACK)
        assertTrue(search() == null)
    }

    @Test
    fun castAndCrewFindsAPersonWhoseCardOpensTheirFilmography() {
        val activity = openHome()
        fun filmography() = shown(activity.supportFragmentManager).filterIsInstance<CastAndCrewGridFragment>().lastOrNull()
        // The box is online: the system reports its network to the callbacks the app registered (the titles load once it is).
        shadowOf(activity.getSystemService(ConnectivityManager::class.java)).networkCallbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
        repeat(4) { if ((focused(activity)?.parent as? View)?.id != com.ixdezo.tv.R.id.horizontal_list) pressSlowly(activity, KEYCODE_DPAD_UP) }
        pressSlowly(activity, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_CENTER)
        assertTrue(type(activity, "koval"))
        // Down to the chips, right along them to Cast and crew and Enter; Down to the person's card, whose Enter opens their titles.
        pressSlowly(activity, KEYCODE_DPAD_DOWN)
        repeat(4) { if (focused(activity)?.let(::texts) != listOf("Cast and crew")) press(activity, KEYCODE_DPAD_RIGHT) }
        pressSlowly(activity, KEYCODE_DPAD_CENTER, KEYCODE_DPAD_DOWN)
        assertEquals(listOf("Anna Koval"), focused(activity)?.let(::texts))
        pressSlowly(activity, KEYCODE_DPAD_CENTER)
        assertTrue(shown(filmography()).toString(), "Filmography" in shown(filmography()) && shown(filmography()).any { it.startsWith("The Long Night") })
        pressSlowly(activity, KEYCODE_DPAD_RIGHT)
        assertTrue(shown(filmography()).toString(), shown(filmography()).any { it.startsWith("Summer Road") })
    }

    /** A guest's search screen alone in an activity, its debounce on [clock]. */
    private fun guestSearch(clock: TestScheduler): Pair<FragmentActivity, SearchFragment> {
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        RxJavaPlugins.setIoSchedulerHandler { io.reactivex.schedulers.Schedulers.trampoline() }
        val component = (RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent() as AppComponent
        component.data.loginRepository.loginAnonymously().blockingGet()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val search = SearchFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, search).commitNow()
        return activity to search
    }

    @Test
    fun aCategoryWithoutMatchesShowsNothingFound() {
        val clock = TestScheduler()
        val (activity, search) = guestSearch(clock)
        assertTrue(type(activity, "night"))
        clock.advanceTimeBy(1, TimeUnit.SECONDS)
        assertTrue(idleUntil { "The Long Night" in texts(search.requireView()) })

        // The remote's keys: down from the input, where the screen opens, reaches the chips, right goes
        // along them to the channels category, and Enter chooses it: no channel matches "night".
        press(activity, KEYCODE_DPAD_DOWN)
        repeat(4) { if (focused(activity)?.let(::texts) != listOf("Channels")) press(activity, KEYCODE_DPAD_RIGHT) }
        assertEquals(listOf("Channels"), focused(activity)?.let(::texts))
        press(activity, KEYCODE_DPAD_CENTER)
        assertTrue(texts(search.requireView()).toString(), idleUntil { "Nothing found" in texts(search.requireView()) })
        // The chosen chip keeps the focus; Left to All and Enter shows the matches again, with the focus still on the chip.
        assertEquals(listOf("Channels"), focused(activity)?.let(::texts))
        repeat(4) { if (focused(activity)?.let(::texts) != listOf("All")) press(activity, android.view.KeyEvent.KEYCODE_DPAD_LEFT) }
        press(activity, KEYCODE_DPAD_CENTER)
        assertTrue(texts(search.requireView()).toString(), idleUntil { "The Long Night" in texts(search.requireView()) })
        assertEquals(listOf("All"), focused(activity)?.let(::texts))
    }

    @Test
    fun aResultsCardBoundAgainShowsAsBefore() {
        val clock = TestScheduler()
        val (activity, search) = guestSearch(clock)
        fun shows(text: String) = idleUntil { text in texts(search.requireView()) }
        assertTrue(type(activity, "one"))
        clock.advanceTimeBy(1, TimeUnit.SECONDS)
        assertTrue(shows("Salt and Honey"))
        // The Cast and crew chip and All again, the field cleared with Del, the query again: the result's card, bound again, shows.
        press(activity, KEYCODE_DPAD_DOWN)
        repeat(4) { if (focused(activity)?.let(::texts) != listOf("Cast and crew")) press(activity, KEYCODE_DPAD_RIGHT) }
        press(activity, KEYCODE_DPAD_CENTER)
        assertTrue(shows("Nothing found"))
        repeat(4) { if (focused(activity)?.let(::texts) != listOf("All")) press(activity, android.view.KeyEvent.KEYCODE_DPAD_LEFT) }
        press(activity, KEYCODE_DPAD_CENTER)
        assertTrue(shows("Salt and Honey"))
        press(activity, KEYCODE_DPAD_UP, KEYCODE_DEL, KEYCODE_DEL, KEYCODE_DEL)
        assertTrue(type(activity, "one"))
        clock.advanceTimeBy(1, TimeUnit.SECONDS)
        assertTrue(shows("Salt and Honey"))
    }
}
