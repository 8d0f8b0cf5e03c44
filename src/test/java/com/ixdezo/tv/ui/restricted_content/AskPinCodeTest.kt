package com.ixdezo.tv.ui.restricted_content

import live.signedIn
import android.net.ConnectivityManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.ixdezo.android.domain.model.content.ContentArea
import com.ixdezo.tv.R
import com.ixdezo.tv.di.AppComponent
import com.ixdezo.tv.ui.main.MainActivity
import dagger.hilt.internal.GeneratedComponentManager
import live.LiveBackendRule
import live.shown
import live.idleUntil
import live.click
import live.find
import live.type
import live.viewsOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import tv.oneplusone.ui.menu.ui.model.MenuItemPreview
import tv.oneplusone.ui.menu.ui.model.OpenMenuItemEvent

/** A PIN-protected area asks for the PIN (the menu's pin check); a wrong PIN is refused, the subscriber's one opens the area at once. */
@RunWith(RobolectricTestRunner::class)
class AskPinCodeTest {
    @get:Rule
    val backend = LiveBackendRule()

    private val component get() = (RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent() as AppComponent

    private lateinit var activity: MainActivity
    private val area = ContentArea("area-movies", "area-movies", "Movies", pinProtected = true)

    private fun dialog() = shown(activity.supportFragmentManager).filterIsInstance<AskPinCodeFragment>().firstOrNull()

    /** Signed in, the home is asked to open the PIN-protected Movies area: its PIN dialog shows. */
    private fun openProtectedArea() {
        signedIn("100200300", "secret")
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(activity.getSystemService(ConnectivityManager::class.java)).networkCallbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
        // The home is up (its content pane's screen shows the PIN dialog it is asked for) once the start's answers are in.
        assertTrue(idleUntil { component.mainGraph.homeContentNavigation.getChildRouter() != null })
        component.mainGraph.menuNavigationController.openMenuItemWithPinCheck(
            OpenMenuItemEvent.OpenSideMenuItem(MenuItemPreview.MenuPreview.ContentAreaMenuPreview(area, false, "")))
        assertTrue(idleUntil { dialog()?.view != null })
    }

    @Test
    fun aProtectedAreaAsksThePinAndOnlyTheSubscribersPinIsTaken() {
        openProtectedArea()
        val model = ViewModelProvider(dialog()!!)[AskPinCodeViewModel::class.java]

        model.submitPinCode("0000")
        val wrong = RuntimeEnvironment.getApplication().getString(R.string.ask_pin_code_wrong)
        assertTrue(idleUntil { model.errorMessage.value == wrong })
        assertFalse(component.data.pinCodeRepository.checkPinCodeStatus().blockingGet())

        model.submitPinCode("1111")
        assertTrue(idleUntil { dialog() == null })
        assertEquals(true, model.pinConfirmed.value)
        assertTrue(component.data.pinCodeRepository.checkPinCodeStatus().blockingGet())
        // The home (the dialog's host) opens the area at once.
        assertTrue(idleUntil { component.mainGraph.homeContentNavigation.isCurrentMenuArea(area) })
    }

    /** A PIN typed with a space in it is sent as the digits the field keeps. */
    @Test
    fun aPinTypedWithASpaceIsSentAsItsDigits() {
        openProtectedArea()
        val model = ViewModelProvider(dialog()!!)[AskPinCodeViewModel::class.java]

        assertTrue(viewsOf<android.widget.EditText>(dialog()!!.requireView()).single().requestFocus())
        assertTrue(type(activity, "11 11"))
        click(find(dialog()!!.requireView(), "Continue"))
        assertTrue(idleUntil { dialog() == null })
        assertEquals(true, model.pinConfirmed.value)
    }
}
