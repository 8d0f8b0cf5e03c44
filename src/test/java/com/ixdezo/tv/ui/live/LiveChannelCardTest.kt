package com.ixdezo.tv.ui.live

import android.widget.TextView
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.main.gallery.GalleryFragment
import live.LiveBackendRule
import live.allViews
import live.click
import live.find
import live.idleUntil
import live.openFromSideMenu
import live.shown
import live.signedIn
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A channel's card in the TV channels area (its gallery, chosen in the side menu) opens live TV on that channel, which plays. */
@RunWith(RobolectricTestRunner::class)
class LiveChannelCardTest {
    @get:Rule
    val backend = LiveBackendRule(ioInPlace = false)

    @Test
    fun aChannelCardOfTheTvAreaPlaysItsChannel() {
        val component = signedIn("100200300", "secret")
        val main = openFromSideMenu("TV channels")
        fun gallery() = shown(main.supportFragmentManager).filterIsInstance<GalleryFragment>().firstOrNull()?.view
        assertTrue(idleUntil { gallery()?.let { find(it, "News 24") } != null })
        // The cards show what their channels air now (the backend's guide has the three of All channels).
        val programmes = { gallery()?.let { allViews(it) }.orEmpty().filter { it.id == R.id.channel_program_title }.map { (it as TextView).text.toString() } }
        assertTrue(programmes().toString(), idleUntil { programmes().containsAll(listOf("Morning News", "Football Live", "Cartoon Time")) })
        click(find(gallery()!!, "News 24"))
        assertTrue(idleUntil { shadowOf(main).peekNextStartedActivity() != null })
        Robolectric.buildActivity(LivePlaybackActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        assertTrue(idleUntil { component.liveGraph.playerEngine.currentPlayable?.url?.endsWith("/stream/lc-1/live.m3u8") == true })
    }
}
