/*
 * Plays the movie with playSummerRoad and opens a SettingsPagerFragment as a child of the VOD
 * fragment. Its columns are worked by finding a row's text, walking up to the focusable row, then
 * focusing or clicking it. The first test opens the pager the way a viewer would: a centre key
 * shows the controls, then the settings button is clicked. It picks 1.5x, checks both the player's
 * speed and the datastore file, and closes with Back. The other two open the pager through
 * onControlButtonClicked. They check the audio track choice and the focused and selected marks in
 * the value column's state.
 */
package com.ixdezo.tv.ui.vod

import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.Fragment
import app.settings.ui.SettingsPagerFragment
import com.ixdezo.tv.R
import java.io.File
import kotlinx.coroutines.runBlocking
import live.LiveBackendRule
import live.find
import live.idleUntil
import live.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.oneplusone.player.ui.tv.settings.data.respository.PlaybackSettingsSerializer
import tv.oneplusone.player.ui.tv.settings.ui.columns.value.SettingValueColumnFragment
import tv.oneplusone.player.ui.tv.settings.ui.columns.value.ValueColumnState
import tv.oneplusone.player.ui.tv.settings.ui.model.SettingsPreview

/** The VOD controls' settings button opens the player's settings: the types, a focused type's values, and a chosen value plays and is kept; Back closes them. */
@RunWith(RobolectricTestRunner::class)
class VodPlayerSettingsColumnsTest {
    @get:Rule
    val backend = LiveBackendRule()

    @Test
    fun theSettingsButtonShowsTheSpeedsAndAChosenOnePlays() {
        val fragment = playSummerRoad()
        fragment.onKey(null, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER))
        // The settings button is part of the control glue's view, so the controls must be shown
        // before it can be clicked.
        idleUntil { fragment.controlGlue?.isControlsShown() == true }

        fragment.controlGlue!!.requireView().findViewById<View>(R.id.vod_controls_settings)!!.performClick()
        // Waits for the pager's view and not just the fragment, since find() below needs a view to
        // search.
        idleUntil { fragment.childFragmentManager.findFragmentByTag("SettingsPagerFragment")?.view != null }
        val settings = fragment.childFragmentManager.findFragmentByTag("SettingsPagerFragment") as SettingsPagerFragment
        idleUntil { find(settings.requireView(), "Playback speed") != null }
        // The focused row opens its column (focus is asked again until it has).
        assertTrue(idleUntil {
            row(find(settings.requireView(), "Playback speed")).requestFocus()
            texts(settings.requireView()).containsAll(listOf("0.5x", "Normal", "1.5x", "2.0x"))
        })

        // A row is focused and then clicked, the way a remote would pick it.
        row(find(settings.requireView(), "1.5x")).apply { requestFocus(); performClick() }
        idleUntil { fragment.player?.playbackSpeed == 1.5f }
        assertEquals(1.5f, fragment.player?.playbackSpeed)
        // Reads the datastore file directly; opening it throws if the choice was never written.
        val kept = File(fragment.requireActivity().filesDir, "datastore/playback_settings.pb").inputStream().use { runBlocking { PlaybackSettingsSerializer().readFrom(it) } }
        assertEquals("1.5", kept.playbackSpeed?.speed)

        // Back goes through the activity's dispatcher. It must remove the pager, and the movie
        // must go on playing.
        fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
        idleUntil { fragment.childFragmentManager.findFragmentByTag("SettingsPagerFragment") == null }
        assertEquals(null, fragment.childFragmentManager.findFragmentByTag("SettingsPagerFragment"))
        assertTrue(idleUntil { fragment.player?.isPlaying == true })
    }

    @Test
    fun theAudioTrackTypeShowsTheMoviesLanguagesAndAChosenOnePlays() {
        val fragment = playSummerRoad()
        val settings = openSettings(fragment)
        assertTrue(idleUntil {
            // find() may return null until the types column is drawn, so focus is only asked for
            // once the row exists.
            find(settings.requireView(), "Audio track")?.let { row(it).requestFocus() }
            texts(settings.requireView()).containsAll(listOf("Українська", "English"))
        })

        row(find(settings.requireView(), "English")).apply { requestFocus(); performClick() }
        // The audio choice is checked in the engine's playable info, not in the pager.
        idleUntil { fragment.playerEngine.playableInfo?.playbackConfig?.audioName == "English" }
        assertEquals("English", fragment.playerEngine.playableInfo?.playbackConfig?.audioName)
    }

    @Test
    fun aFocusedSpeedIsFocusedInItsColumnWhileTheChosenOneStaysChosen() {
        val fragment = playSummerRoad()
        val settings = openSettings(fragment)
        assertTrue(idleUntil {
            find(settings.requireView(), "Playback speed")?.let { row(it).requestFocus() }
            texts(settings.requireView()).containsAll(listOf("0.5x", "Normal", "1.5x", "2.0x"))
        })

        row(find(settings.requireView(), "1.5x")).requestFocus()
        // Collects a fragment and all of its nested children depth-first, because the value column
        // sits somewhere below the pager.
        fun all(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap(::all)
        // single() requires exactly one value column to exist.
        val values = all(settings).filterIsInstance<SettingValueColumnFragment>().single().viewModel
        // Returns the titles of the rows that match the given flag. The cast fails if the column's
        // state is not Ready.
        fun marked(flag: (SettingsPreview) -> Boolean) = (values.viewState.value as ValueColumnState.Ready).list.filter(flag).map { it.title }
        // Focus moves to 1.5x, while the selected row stays "Normal", the speed actually in use.
        assertTrue(idleUntil { marked { it.isFocused } == listOf("1.5x") })
        assertEquals(listOf("Normal"), marked { it.isSelected })
    }

    /** The player's settings button, as the controls hand it on, opens the settings pager. */
    private fun openSettings(fragment: VodPlaybackFragment): SettingsPagerFragment {
        // Goes straight to the fragment's control button handler, so no controls need to be shown.
        fragment.onControlButtonClicked(R.id.vod_controls_settings)
        idleUntil { fragment.childFragmentManager.findFragmentByTag("SettingsPagerFragment")?.view != null }
        return fragment.childFragmentManager.findFragmentByTag("SettingsPagerFragment") as SettingsPagerFragment
    }

    /**
     * Walks up from the text view through its parents to the first focusable view. first() throws
     * if none is focusable, and also when the text view is null, because the sequence is then
     * empty.
     */
    private fun row(text: View?): View = generateSequence(text) { it.parent as? View }.first { it.isFocusable }
}
