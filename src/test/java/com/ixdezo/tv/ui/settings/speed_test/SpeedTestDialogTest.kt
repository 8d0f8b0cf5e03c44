/*
 * Robolectric tests of the speed test dialog reached from the settings, run with a live backend
 * rule. openFromSettings finds or adds a SettingsFragment, waits for its "Speed test" label,
 * clicks the nearest clickable view on the label's parent chain and returns the one
 * SpeedTestDialog among the settings' child fragments; three of the four tests go through it. The
 * tests steer the network by calling the callbacks the app registered with the shadow
 * ConnectivityManager. They drive the screen with clicks and remote key presses, and poll with
 * idleUntil until the expected fragment or text appears.
 */
package com.ixdezo.tv.ui.settings.speed_test

import android.net.ConnectivityManager
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.ixdezo.tv.R
import com.ixdezo.tv.di.AppComponent
import com.ixdezo.tv.ui.settings.SettingsFragment
import dagger.hilt.internal.GeneratedComponentManager
import live.LiveBackendRule
import live.find
import live.focused
import live.press
import live.idleUntil
import live.texts
import live.shown
import live.openFromSideMenu
import android.view.KeyEvent.KEYCODE_DPAD_CENTER
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import java.math.BigDecimal

/** The settings' speed test card (settings from the side menu) opens the speed test; with no network it leads to the TV's network settings. */
@RunWith(RobolectricTestRunner::class)
class SpeedTestDialogTest {
    @get:Rule
    val backend = LiveBackendRule(ioInPlace = false)

    /**
     * The settings fragment is added with commitNow so its view exists before the label is
     * searched for.
     */
    private fun openFromSettings(activity: FragmentActivity): SpeedTestDialog {
        val settings = shown(activity.supportFragmentManager).filterIsInstance<SettingsFragment>().firstOrNull()
            ?: SettingsFragment().also { activity.supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow() }
        // The label must be findable before the next line: a null start gives generateSequence an
        // empty sequence, and first would then throw.
        idleUntil { find(settings.requireView(), "Speed test") != null }
        // The label itself may not take clicks, so the click goes to the first clickable view
        // among the label and its ancestors.
        generateSequence(find(settings.requireView(), "Speed test")) { it.parent as? View }.first { it.isClickable }.performClick()
        // With a condition that is already true, idleUntil only lets pending work settle, so the
        // dialog the click shows is in place before the lookup.
        idleUntil { true }
        // single() fails the test if no dialog, or more than one, was added.
        return settings.childFragmentManager.fragments.filterIsInstance<SpeedTestDialog>().single()
    }

    @Test
    fun withoutANetworkTheSpeedTestOffersTheNetworkSettings() {
        // The app's Hilt component gives the test the same connection manager the app reads.
        val component = (RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent() as AppComponent
        // The side menu's settings entry opens the settings, whose card opens the speed test.
        val activity = openFromSideMenu("Settings")
        // idleUntil returns whether its condition came true, so asserting it fails on a timeout
        // instead of going on without a settings view.
        assertTrue(idleUntil { shown(activity.supportFragmentManager).any { it is SettingsFragment && it.view != null } })
        val dialog = openFromSettings(activity)

        // No network callback was fired in this test, so there is no active connection and
        // starting the test must lead to the network help, not a measurement.
        assertNull(component.connectionManager.getActiveConnection())
        dialog.requireView().findViewById<View>(R.id.speed_test_start)!!.performClick()
        idleUntil { true }
        val help = dialog.childFragmentManager.findFragmentById(R.id.speed_test_container)
        // The message shows whichever fragment, or null, took the container if it is not the
        // settings help.
        assertTrue(help.toString(), help is SpeedTestSettingsFragment)

        help!!.requireView().findViewById<View>(R.id.network_settings_button)!!.performClick()
        // Robolectric records started activities instead of launching them; the recorded intent
        // must name the TV settings' network activity.
        assertEquals("com.android.tv.settings.connectivity.NetworkActivity", shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun onlyAConnectionBackAfterAChangeOffersANewSpeedTest() {
        // These are the callbacks the app registered; calling them by hand makes the network
        // appear and vanish.
        val callbacks = shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)).networkCallbacks
        // One Network instance is used for every call, so the app sees the same network lost and
        // regained.
        val network = ShadowNetwork.newInstance(1)
        // The network is up before the settings open, so the app starts out connected.
        callbacks.forEach { it.onAvailable(network) }
        val activity = openFromSideMenu("Settings")
        // Both lookups are functions, not values, so each check sees the fragments present at that
        // moment.
        fun settings() = shown(activity.supportFragmentManager).filterIsInstance<SettingsFragment>().firstOrNull()
        fun offer() = settings()?.childFragmentManager?.fragments?.filterIsInstance<SpeedTestLauncherFragment>()?.firstOrNull()
        assertTrue(idleUntil { settings()?.view?.let { find(it, "Speed test") } != null })
        // On a network all along, the settings open without the offer.
        repeat(40) { idleUntil { true }; Thread.sleep(25) }
        // The wait before this is 40 rounds of idling with 25 ms sleeps, about 1000 ms, so
        // background work has had time to add the offer before its absence is asserted.
        assertNull(offer())

        // Losing and regaining the network is the change that should bring the offer.
        callbacks.forEach { it.onLost(network) }
        callbacks.forEach { it.onAvailable(network) }
        // The == true turns a missing offer or view into false, so idleUntil keeps waiting.
        assertTrue(idleUntil { offer()?.view?.let { texts(it) }?.contains("The connection is back") == true })
        // The offer's start button must hold focus, so one center press on the remote triggers it.
        assertEquals(listOf("Start the speed test"), focused(activity)?.let(::texts))
        press(activity, KEYCODE_DPAD_CENTER)
        assertTrue(idleUntil { settings()!!.childFragmentManager.fragments.any { it is SpeedTestDialog } })
    }

    @Test
    fun aSlowResultShowsItsSpeedAndTheHelpAndOnlyAGoodOneHidesIt() {
        // A bare FragmentActivity is enough here, since this test feeds results to the dialog
        // directly.
        val dialog = openFromSettings(Robolectric.buildActivity(FragmentActivity::class.java).setup().get())
        // This local shown hides live.shown inside the test: it hands a result to the dialog and
        // returns the view of whatever fragment then fills the container.
        fun shown(result: SpeedTestResult): View {
            dialog.showResult(result)
            idleUntil { true }
            return dialog.childFragmentManager.findFragmentById(R.id.speed_test_container)!!.requireView()
        }

        // 3.04 is shown as "3.0 Mbps", rounded to one decimal, with the slow-connection text.
        val slow = shown(SpeedTestResult.BadConnection(SpeedTestResult.NetworkType.WIFI, java.math.BigDecimal("3.04")))
        assertTrue(texts(slow).containsAll(listOf("3.0 Mbps", "Your connection is too slow for smooth playback.")))
        // isShown is true only when the view and each of its ancestors are visible.
        assertTrue(slow.findViewById<View>(R.id.speed_test_result_help_description)!!.isShown)

        // 12.25 must show as 12.3, so the shown speed rounds a half up, not to the even digit.
        val good = shown(SpeedTestResult.GoodConnection(SpeedTestResult.NetworkType.ETHERNET, java.math.BigDecimal("12.25")))
        assertTrue(texts(good).containsAll(listOf("12.3 Mbps", "Your connection is good for HD playback.")))
        // GONE, not merely hidden: under a good result the help takes no space.
        assertEquals(View.GONE, good.findViewById<View>(R.id.speed_test_result_help_description)!!.visibility)
    }

    @Test
    fun onANetworkTheSpeedTestMeasuresTheBackendsSampleAndShowsItsSpeedAndStatus() {
        val app = RuntimeEnvironment.getApplication()
        // A network is available before the dialog opens, so start leads to a measurement rather
        // than the network help.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).networkCallbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = openFromSettings(activity)

        dialog.requireView().findViewById<View>(R.id.speed_test_start)!!.performClick()
        // A lambda, so each poll looks up the container afresh; as? gives null while it holds
        // another fragment or none.
        val result = { dialog.childFragmentManager.findFragmentById(R.id.speed_test_container) as? SpeedTestResultFragment }
        assertTrue(idleUntil { result()?.view != null })
        val view = result()!!.requireView()
        // Any positive rate (the download's real speed is the machine's), with the status of its band: up to 5 Mbps bad,
        // 5 to 25 good, from 25 excellent (the speed shows rounded to a tenth, so a shown 5.0 or 25.0 may be either side).
        val speed = view.findViewById<TextView>(R.id.speed_test_result_speed)!!.text.toString()
        // A text without the suffix or a number parses to null and becomes zero, which then fails
        // the positive check with the text as its message.
        val mbps = speed.removeSuffix(" Mbps").toBigDecimalOrNull() ?: BigDecimal.ZERO
        assertTrue(speed, mbps > BigDecimal.ZERO)
        val status = view.findViewById<TextView>(R.id.speed_test_result_status)!!.text.toString()
        // The bands overlap at exactly 5 and 25, so either status passes there: 5.0 allows bad or
        // good, 12.3 only good, 30.0 only excellent.
        val bands = listOfNotNull(
            R.string.speed_test_result_bad.takeIf { mbps <= BigDecimal(5) },
            R.string.speed_test_result_good.takeIf { mbps >= BigDecimal(5) && mbps <= BigDecimal(25) },
            R.string.speed_test_result_excellent.takeIf { mbps >= BigDecimal(25) },
        )
        // The bands are resource ids turned into the app's strings, so the check follows the
        // strings as the app defines them.
        assertTrue("$speed: $status", status in bands.map(app::getString))
        // Enter on the result's Back goes back to the test's start page.
        press(activity, KEYCODE_DPAD_CENTER)
        assertTrue(idleUntil { dialog.childFragmentManager.findFragmentById(R.id.speed_test_container) == null })
        // Focus lands back on the start button, ready for another run from the remote.
        assertEquals(listOf("Start the speed test"), focused(activity)?.let(::texts))
    }
}
