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
import live.pressSlowly
import live.type
import androidx.fragment.app.Fragment
import com.ixdezo.tv.ui.auth.login.fragment.mobile_number.MobileNumberFragment
import com.ixdezo.tv.ui.auth.login.fragment.otp.OtpFragment
import com.ixdezo.tv.ui.auth.login.fragment.otp_multiple_account.OtpWithMultipleAccountsFragment
import com.ixdezo.tv.ui.main.menu_area_content.MenuAreaContentFragment
import live.shown
import com.ixdezo.tv.ui.main.browser.menu.side_menu.SideMenuDialog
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

    /** Back from that sign-in choice, then the side menu opened and closed: the profile takes Back (the side menu) and Enter on Promo codes again. */
    @Test
    fun afterThePromoCodesSignInIsLeftTheProfileTakesBackAndEnter() {
        component.data.loginRepository.loginAnonymously().blockingGet()
        val activity = openFromSideMenu("Guest")
        fun choice() = shown(activity.supportFragmentManager).any { it is ChooseAuthTypeFragment }
        assertTrue(idleUntil { shown(activity.supportFragmentManager).filterIsInstance<ProfileSettingsFragment>().firstOrNull()?.view?.let { find(it, "Promo codes") } != null && focused(activity) != null })
        pressSlowly(activity, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(idleUntil { choice() })
        pressSlowly(activity, KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_BACK)
        assertTrue(idleUntil { shown(activity.supportFragmentManager).any { it is SideMenuDialog } })
        pressSlowly(activity, KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(idleUntil { choice() })
    }

    /** Back on the mobile number's choice of ways shows home; the next sign-in by that number, from the same card, signs in. */
    @Test
    fun afterBackFromTheChoiceOfWaysTheNextSignInByNumberSignsIn() {
        // What the app's threads leave uncaught (the start command prints it).
        val uncaught = mutableListOf<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> uncaught += e }
        component.data.loginRepository.loginAnonymously().blockingGet()
        val activity = openFromSideMenu("Guest")
        fun <F : Fragment> await(type: Class<F>) = assertTrue(idleUntil { shown(activity.supportFragmentManager).any { type.isInstance(it) && it.view != null } })
        fun byNumber(number: () -> Unit) {
            // The Sign in card, With mobile number, the number, then the code of its two accounts.
            assertTrue(idleUntil { focused(activity)?.let(::texts)?.contains("Sign in") == true })
            pressSlowly(activity, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_CENTER)
            await(MobileNumberFragment::class.java)
            number()
            await(OtpFragment::class.java)
            // The code step gives its field the focus a moment (300 ms) after it shows.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300))
            assertTrue(type(activity, "2468"))
            await(OtpWithMultipleAccountsFragment::class.java)
        }
        byNumber { assertTrue(type(activity, "0971112233")) }
        // The back button above the ways; then Back, up and Enter: the side menu's profile again.
        pressSlowly(activity, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_CENTER)
        // The number step keeps the number, Enter goes on; My mobile number signs in and home shows.
        byNumber { pressSlowly(activity, KeyEvent.KEYCODE_DPAD_CENTER) }
        pressSlowly(activity, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(idleUntil { component.data.loginRepository.isAuth() })
        assertTrue(idleUntil { shown(activity.supportFragmentManager).let { f -> f.any { it is MenuAreaContentFragment && it.view != null } && f.none { it is OtpWithMultipleAccountsFragment } } })
        Thread.setDefaultUncaughtExceptionHandler(handler)
        assertEquals(emptyList<Throwable>(), uncaught)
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

    /** Left on the first card opens the side menu and is taken by the rows: no focus search runs on. */
    @Test
    fun leftOnTheFirstCardIsTakenByTheRows() {
        signedIn("100200300", "secret")
        val activity = openFromSideMenu("Olena")
        fun profile() = shown(activity.supportFragmentManager).filterIsInstance<ProfileSettingsFragment>().firstOrNull()
        assertTrue(idleUntil { profile()?.view?.let { find(it, "Subscriptions") } != null && focused(activity) != null })
        assertTrue(profile()!!.verticalGridView.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT)))
    }
}
