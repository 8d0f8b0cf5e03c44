package com.ixdezo.tv.ui.filters

import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.ixdezo.tv.ui.filters.result.FilterDialogResultFragment
import com.ixdezo.tv.di.AppComponent
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.internal.GeneratedComponentManager
import live.LiveBackendRule
import live.find
import live.idleUntil
import live.texts
import live.shown
import live.openFromSideMenu
import com.ixdezo.tv.ui.search.SearchFragment
import com.ixdezo.tv.ui.search.model.SearchFilter
import meltadex.BaseRightMeltaDex
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The filter dialog the search screen opens lists the backend's filters and a filter's
 * variants; the choice made there gives the results screen the matching titles.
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

    private fun click(root: View, text: String) =
        generateSequence(find(root, text)) { it.parent as? View }.first { it.isClickable }.performClick()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun aChosenFilterVariantListsTheMatchingTitles() {
        val component = (RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent() as AppComponent
        component.data.loginRepository.loginAnonymously().blockingGet()
        // The search screen (from the side menu) opens the dialog from its filter chip, as the chip's click hands it over.
        val activity = openFromSideMenu("Search")
        fun search() = shown(activity.supportFragmentManager).filterIsInstance<SearchFragment>().firstOrNull()
        fun dialog() = activity.supportFragmentManager.fragments.filterIsInstance<FilterDialog>().firstOrNull()
        assertTrue(idleUntil { search()?.view != null })
        assertTrue(idleUntil { if (dialog() == null) search()!!.onFilterSelected(SearchFilter.NoFilter); dialog()?.view != null })
        val dialog = dialog()!!
        idleUntil { texts(dialog.requireView()).containsAll(listOf("Genre", "Year")) }
        val list = texts(dialog.requireView())
        assertTrue(list.toString(), list.containsAll(listOf("Genre", "Year")))

        click(dialog.requireView(), "Genre")
        idleUntil { texts(dialog.requireView()).containsAll(listOf("Drama", "Comedy")) }
        val variants = texts(dialog.requireView())
        assertTrue(variants.toString(), variants.containsAll(listOf("Drama", "Comedy")))
        click(dialog.requireView(), "Drama")
        idle()
        // Back saves the choice; the list shows it under its filter.
        dialog.handleBackPress()
        idleUntil { texts(dialog.requireView()).containsAll(listOf("Genre", "Drama", "Year")) }
        val chosen = texts(dialog.requireView())
        assertTrue(chosen.toString(), chosen.containsAll(listOf("Genre", "Drama", "Year")))

        // The close button sends the choice: search opens the results of the chosen filter, with its count.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertTrue(idleUntil { dialog.requireView().findViewById<View>(com.ixdezo.tv.R.id.filter_list_close)!!.run { isEnabled && requestFocus() } })
        live.press(activity, android.view.KeyEvent.KEYCODE_DPAD_CENTER)
        fun results() = shown(activity.supportFragmentManager).filterIsInstance<FilterDialogResultFragment>().lastOrNull()?.view?.let(::texts).orEmpty()
        assertTrue(results().toString(), idleUntil { results().containsAll(listOf("Filters (1)", "The Long Night", "Harbor Lights")) && "Summer Road" !in results() })
    }
}
