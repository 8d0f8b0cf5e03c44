package com.ixdezo.tv.ui.promocode

import org.junit.Rule
import live.LiveBackendRule
import live.idleUntil
import live.openFromSideMenu
import live.shown
import android.content.Intent
import com.ixdezo.tv.ui.auth.login.fragment.choose_auth_type.ChooseAuthTypeFragment
import com.ixdezo.tv.ui.auth.login.fragment.personal_account.PersonalAccountFragment
import com.ixdezo.tv.ui.auth.login.fragment.personal_account.password.PersonalAccountPasswordFragment
import live.press
import live.type
import android.view.KeyEvent
import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import com.ixdezo.tv.R
import com.ixdezo.tv.di.AppComponent
import dagger.hilt.internal.GeneratedComponentManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The promo code entry, which the side menu's promo code starts once a guest has signed in: a code typed and applied by the remote's keys goes to the backend; its answer is shown and an accepted code is returned as the result. */
@RunWith(RobolectricTestRunner::class)
class PromocodeActivityTest {
    @get:Rule
    val backend = LiveBackendRule(ioInPlace = false)

    @Before
    fun startBackend() {
        val component = (RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent() as AppComponent
        component.data.loginRepository.loginAnonymously().blockingGet()
    }

    /** Types the code into the field (the apply button is below it) and applies it by the remote's keys; the answer shown (each differs from the one before). */
    private fun enter(activity: PromocodeActivity, code: String): String {
        press(activity, KeyEvent.KEYCODE_DPAD_UP)
        press(activity, *IntArray(activity.requireViewById<EditText>(R.id.promocode_input).length()) { KeyEvent.KEYCODE_DEL })
        assertTrue(type(activity, code))
        val answer = activity.requireViewById<TextView>(R.id.promocode_answer)
        val before = answer.text.toString()
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)
        idleUntil { answer.text.toString() != before }
        return answer.text.toString()
    }

    @Test
    fun aValidCodeShowsItsProductAndIsReturnedAndAWrongOneIsRefused() {
        // The side menu's promo code asks a guest to sign in (personal account); the entry starts once signed in.
        val main = openFromSideMenu("Promo code")
        assertTrue(idleUntil { shown(main.supportFragmentManager).any { it is ChooseAuthTypeFragment } })
        press(main, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(idleUntil { shown(main.supportFragmentManager).any { it is PersonalAccountFragment } })
        assertTrue(type(main, "100200300"))
        press(main, KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(idleUntil { shown(main.supportFragmentManager).any { it is PersonalAccountPasswordFragment } })
        assertTrue(type(main, "secret"))
        press(main, KeyEvent.KEYCODE_DPAD_CENTER)
        var started: Intent? = null
        assertTrue(idleUntil { started = started ?: shadowOf(main).nextStartedActivity; started != null })
        assertEquals(PromocodeActivity::class.java.name, started!!.component?.className)
        val activity = Robolectric.buildActivity(PromocodeActivity::class.java, started).setup().get()

        assertTrue(enter(activity, "nosuchcode").startsWith("The promo code was not accepted"))
        assertTrue(enter(activity, "WELCOME2026").startsWith("Sport until"))
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("prod-sport", shadowOf(activity).resultIntent.getStringExtra("productId"))
        assertTrue(enter(activity, "WELCOME2026").startsWith("The promo code was not accepted"))
    }
}
