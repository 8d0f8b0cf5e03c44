package com.ixdezo.tv.ui.filters

import android.view.KeyEvent.KEYCODE_BACK
import android.view.KeyEvent.KEYCODE_DPAD_CENTER
import android.view.KeyEvent.KEYCODE_DPAD_DOWN
import android.view.KeyEvent.KEYCODE_DPAD_LEFT
import android.view.KeyEvent.KEYCODE_DPAD_UP
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.ixdezo.tv.di.AppComponent
import com.ixdezo.tv.ui.filters.result.FilterDialogResultFragment
import com.ixdezo.tv.ui.search.SearchFragment
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.internal.GeneratedComponentManager
import live.LiveBackendRule
import live.focused
import live.idleUntil
import live.openFromSideMenu
import live.pressSlowly
import live.shown
import live.texts
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The filter dialog the search screen's filter chip opens: a genre and a year chosen by keys narrow the
 * results, which count them; the results' Filters button shows them again, and Clear clears them in place,
 * so that Filters opened again from search show the dialog alone.
 */
@RunWith(RobolectricTestRunner::class)
class FilterDialogTest {
    @get:Rule
    val backend = LiveBackendRule(ioInPlace = false)

    /** The app's screens live in Hilt activities, whose view models come from the application's component. */
    class HostActivity : FragmentActivity() {
        override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory =
            HiltViewModelFactory(application, super.getDefaultViewModelProviderFactory())
    }

    @Test
    fun aChosenGenreAndYearNarrowTheResultsAndClearClearsThem() {
        val component = (RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent() as AppComponent
        component.data.loginRepository.loginAnonymously().blockingGet()
        val activity = openFromSideMenu("Search")
        fun dialog() = activity.supportFragmentManager.fragments.filterIsInstance<FilterDialog>().firstOrNull()?.takeIf { it.isAdded }
        fun results() = shown(activity.supportFragmentManager).filterIsInstance<FilterDialogResultFragment>().lastOrNull()?.view?.let(::texts).orEmpty()
        fun focusedTexts() = focused(activity)?.let(::texts).orEmpty()
        /** Presses [code] (as the start command does) until the focused view shows [text] (at most four times). */
        fun moveTo(code: Int, text: String) = repeat(4) { if (text !in focusedTexts()) pressSlowly(activity, code) }
        assertTrue(idleUntil { shown(activity.supportFragmentManager).any { it is SearchFragment && it.view != null } })

        // Down from the input to the chips, Left to the filter chip, Enter opens the dialog.
        pressSlowly(activity, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_LEFT, KEYCODE_DPAD_CENTER, until = { dialog()?.view?.let(::texts)?.contains("Year") == true })
        moveTo(KEYCODE_DPAD_DOWN, "Genre")
        pressSlowly(activity, KEYCODE_DPAD_CENTER, until = { "Comedy" in focusedTexts() || "Drama" in focusedTexts() })
        moveTo(KEYCODE_DPAD_DOWN, "Comedy")
        pressSlowly(activity, KEYCODE_DPAD_CENTER, KEYCODE_BACK)
        moveTo(KEYCODE_DPAD_UP, "Year")
        pressSlowly(activity, KEYCODE_DPAD_CENTER, until = { dialog()?.view?.let(::texts)?.contains("2025") == true })
        moveTo(KEYCODE_DPAD_DOWN, "2025")
        pressSlowly(activity, KEYCODE_DPAD_CENTER, KEYCODE_BACK)
        assertTrue(idleUntil { texts(dialog()!!.requireView()).containsAll(listOf("Comedy", "2025")) })
        moveTo(KEYCODE_DPAD_DOWN, "Close")
        pressSlowly(activity, KEYCODE_DPAD_CENTER)
        assertTrue(results().toString(), idleUntil { results().containsAll(listOf("Filters (2)", "Summer Road")) && "Kite Day" !in results() })

        // Up from the cards to the Filters button: the dialog shows both choices; Clear closes it and the results have every title.
        pressSlowly(activity, KEYCODE_DPAD_UP, KEYCODE_DPAD_CENTER, until = { dialog()?.view?.let(::texts)?.containsAll(listOf("Comedy", "2025")) == true })
        moveTo(KEYCODE_DPAD_UP, "Clear")
        pressSlowly(activity, KEYCODE_DPAD_CENTER)
        assertTrue(results().toString(), idleUntil { dialog() == null && results().containsAll(listOf("Kite Day", "The Long Night", "Summer Road")) })
        // The unfiltered results took the filtered ones' place: Back leaves them for search.
        pressSlowly(activity, KEYCODE_BACK)
        assertTrue(idleUntil { results().isEmpty() && shown(activity.supportFragmentManager).any { it is SearchFragment && it.isVisible } })
        // Filters opened again show the dialog over search alone, with no results screen behind it.
        repeat(4) { if (focused(activity)?.findViewById<android.view.View>(com.ixdezo.tv.R.id.icon) == null) pressSlowly(activity, KEYCODE_DPAD_UP, KEYCODE_DPAD_LEFT) }
        pressSlowly(activity, KEYCODE_DPAD_CENTER, until = { dialog()?.view?.let(::texts)?.contains("Year") == true })
        assertTrue(results().toString(), dialog() != null && results().isEmpty())
    }
}
