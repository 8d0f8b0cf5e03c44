package com.ixdezo.tv.ui.promocode

import org.junit.Rule
import live.LiveBackendRule
import live.press
import live.type
import android.view.KeyEvent
import android.app.Activity
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import com.ixdezo.tv.R
import com.ixdezo.tv.di.AppComponent
import dagger.hilt.internal.GeneratedComponentManager
import org.junit.Assert.assertEquals
import com.ixdezo.tv.ui.main.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The promo code entry, started by the main screen's navigator: a code typed and applied by the remote's keys goes to the backend; its answer is shown and an accepted code is returned as the result. */
@RunWith(RobolectricTestRunner::class)
class PromocodeActivityTest {
    @get:Rule
    val backend = LiveBackendRule(syncAreas = false)

    @Before
    fun startBackend() {
        val component = (RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent() as AppComponent
        component.data.loginRepository.loginAnonymously().blockingGet()
    }

    /** Types the code into the field (the apply button is below it) and applies it by the remote's keys; the answer shown. */
    private fun enter(activity: PromocodeActivity, code: String): String {
        press(activity, KeyEvent.KEYCODE_DPAD_UP)
        press(activity, *IntArray(activity.requireViewById<EditText>(R.id.promocode_input).length()) { KeyEvent.KEYCODE_DEL })
        assertTrue(type(activity, code))
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)
        shadowOf(Looper.getMainLooper()).idle()
        return activity.requireViewById<TextView>(R.id.promocode_answer).text.toString()
    }

    @Test
    fun aValidCodeShowsItsProductAndIsReturnedAndAWrongOneIsRefused() {
        // The main screen's navigator starts the entry (as the home's promo code menu item does for a subscriber).
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        (RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent().let { it as AppComponent }.mainGraph.mainNavigator.openPromoCode()
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(PromocodeActivity::class.java.name, started.component?.className)
        val activity = Robolectric.buildActivity(PromocodeActivity::class.java, started).setup().get()

        assertTrue(enter(activity, "nosuchcode").startsWith("The promo code was not accepted"))
        assertTrue(enter(activity, "WELCOME2026").startsWith("Sport until"))
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("prod-sport", shadowOf(activity).resultIntent.getStringExtra("productId"))
        assertTrue(enter(activity, "WELCOME2026").startsWith("The promo code was not accepted"))
    }
}
