package phone

import android.view.KeyEvent
import android.widget.EditText
import com.ixdezo.tv.R
import live.LiveBackendRule
import live.focused
import live.idleUntil
import live.press
import live.texts
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The app on a phone of 360 by 740 dp, driven by touch from its start: each control on the way is on the screen, has a size and takes the touch. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
class PhoneWalkTest {
    @get:Rule
    val backend = LiveBackendRule(ioInPlace = false)

    /** Each control with one of [words] on [activity]'s top window shows, and a touch in its middle lands on it. */
    private fun usable(activity: android.app.Activity, vararg words: String) = words.forEach {
        val view = find(top(activity), it)
        assertTrue("\"$it\" is not shown: ${texts(top(activity))}", view != null)
        assertNull("\"$it\"", fault(view!!))
    }

    @Test
    fun fromTheStartTheHomeItsBannerSignInAnAreaAndSearchAreUsableByTouch() {
        val main = startOnPhone()
        usable(main, "Guest", "Promo code", "Search", "Movies", "Light Start", "Continue", "Not now")
        // The banner's Continue opens its action panel over the home; OK closes it.
        tap(find(top(main), "Continue")!!)
        tap(find(top(main), "OK")!!)

        // Guest opens the sign-in choice over the home; by mobile number, the typed number goes on to the code step.
        tap(find(top(main), "Guest")!!)
        usable(main, "With mobile number", "With personal account", "With QR code")
        tap(find(top(main), "With mobile number")!!)
        val field = live.allViews(top(main)).filterIsInstance<EditText>().single(::showing)
        tap(field)
        assertTrue(live.type(main, "0501112233"))
        assertTrue(idleUntil { settle(1); find(top(main), "+38 (050) 111 22 33")?.let { fault(it) == null } == true })
        press(main, KeyEvent.KEYCODE_BACK); settle()
        press(main, KeyEvent.KEYCODE_BACK); settle()

        // An area shows its back button over its rows; the button leads home again.
        tap(find(top(main), "Movies")!!)
        tap(find(top(main), id = R.id.home_grid_toolbar_back_button)!!)
        usable(main, "Guest", "Search")

        // Search takes typed words in its field at the top.
        tap(find(top(main), "Search")!!)
        tap(find(top(main), id = R.id.search_input_text)!!)
        assertTrue(focused(main) is EditText)
    }
}
