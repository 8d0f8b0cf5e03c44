package com.ixdezo.tv.ui.profile

import live.signedIn
import android.app.Activity
import android.os.Looper
import android.view.View
import com.ixdezo.tv.di.AppComponent
import com.ixdezo.tv.ui.main.MainActivity
import com.ixdezo.tv.ui.profile.subscription.SubscriptionActivity
import dagger.hilt.internal.GeneratedComponentManager
import live.LiveBackendRule
import live.idleUntil
import live.texts
import live.find
import live.focused
import live.openFromSideMenu
import live.press
import live.shown
import android.view.KeyEvent
import com.ixdezo.tv.ui.auth.login.fragment.choose_auth_type.ChooseAuthTypeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The profile screen of a signed-in subscriber, and the subscriptions it opens, from the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ProfileScreenTest {
    @get:Rule
    val backend = LiveBackendRule(ioInPlace = false)

    private val component get() = (RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent() as AppComponent

    private fun idle() = repeat(3) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }

    @Test
    fun theProfileShowsTheAccountAndOpensTheSubscriptionsWithTheBackendsProducts() {
        signedIn("100200300", "secret")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        // The menu's profile area makes this screen (MenuAreaFragmentFactory).
        val profile = ProfileSettingsFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, profile).commitNow()
        assertTrue(idleUntil { texts(profile.requireView()).containsAll(listOf("Subscriptions", "Promo codes", "Account: 100200300")) })

        var item: View? = find(profile.requireView(), "Subscriptions")
        while (item != null && !item.performClick()) item = item.parent as? View
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(SubscriptionActivity::class.java.name, next.component?.className)
        val subscriptions: Activity = Robolectric.buildActivity(SubscriptionActivity::class.java, next).setup().get()
        assertTrue(idleUntil { texts(subscriptions.window.decorView).containsAll(listOf("Cinema", "Films and series of the Cinema collection", "Sport")) })
    }

    /** A guest's "Promo codes" card opens what the side menu's "Promo code" opens for a guest: the sign-in choice. */
    @Test
    fun aGuestsPromoCodesCardOpensTheSignInChoice() {
        component.data.loginRepository.loginAnonymously().blockingGet()
        val activity = openFromSideMenu("Guest")
        fun profile() = shown(activity.supportFragmentManager).filterIsInstance<ProfileSettingsFragment>().firstOrNull()
        assertTrue(idleUntil { profile()?.view?.let { find(it, "Promo codes") } != null && focused(activity) != null })
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(idleUntil { shown(activity.supportFragmentManager).any { it is ChooseAuthTypeFragment } })
    }

    /** The age card's Continue confirms the age at the backend, and the profile in use keeps it. */
    @Test
    fun continueOnTheAgeCardConfirmsTheAge() {
        signedIn("100200300", "secret")
        val activity = openFromSideMenu("Olena")
        fun cards() = shown(activity.supportFragmentManager).filterIsInstance<ProfileSettingsFragment>().firstOrNull()?.view?.let { find(it, "Subscriptions") }
        assertTrue(idleUntil { cards() != null && focused(activity) != null })
        component.data.profileManager.active.verifiedAge = "18"
        repeat(6) { if (texts(focused(activity)!!).none { it.startsWith("Age verification") }) press(activity, KeyEvent.KEYCODE_DPAD_RIGHT) }
        assertTrue(texts(focused(activity)!!).contains("Age verification (21+)"))
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        repeat(3) { if ((focused(activity) as? android.widget.TextView)?.text?.toString() != "Continue") press(activity, KeyEvent.KEYCODE_DPAD_RIGHT) }
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(idleUntil { component.data.profileManager.active.verifiedAge == "21" })
    }
}
