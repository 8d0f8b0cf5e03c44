/*
 * Turns the player debug view preference on before playback, plays the movie with playSummerRoad,
 * and waits for the fragment's debug view to show a "Bitrate" text. That view must sit directly in
 * the fragment's root view. Switching the preference off during playback must clear the fragment's
 * reference and leave no DebugPlayerView anywhere under the root.
 */
package com.ixdezo.tv.ui.vod

import com.ixdezo.tv.di.AppComponent
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.runBlocking
import live.LiveBackendRule
import live.idleUntil
import live.texts
import live.viewsOf
import com.ixdezo.tv.player.debug.panel.DebugPlayerView
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The dev settings' player stats switch: on, the VOD player shows its stats panel over the movie; off, the panel goes. */
@RunWith(RobolectricTestRunner::class)
class VodPlaybackStatsPanelTest {
    @get:Rule
    val backend = LiveBackendRule()

    @Test
    fun theStatsPanelFollowsTheDevSwitch() {
        val component = (RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent() as AppComponent
        val switch = component.detailsGraph.playerDebugViewPreferences
        // The switch is on before the player exists, so the panel must appear without any further
        // change.
        runBlocking { switch.setPlayerDebugViewEnabled(true) }
        val fragment = playSummerRoad()

        // Checks the text and also that the panel's parent is the root view, not merely that the
        // panel was made.
        assertTrue(idleUntil { fragment.debugView?.let { "Bitrate" in texts(it) && it.parent == fragment.binding.root } == true })

        runBlocking { switch.setPlayerDebugViewEnabled(false) }
        // Both conditions are needed: the reference must be cleared and no DebugPlayerView may be
        // left under the root.
        assertTrue(idleUntil { fragment.debugView == null && viewsOf<DebugPlayerView>(fragment.binding.root).isEmpty() })
    }
}
