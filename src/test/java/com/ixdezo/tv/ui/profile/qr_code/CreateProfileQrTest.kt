package com.ixdezo.tv.ui.profile.qr_code

import androidx.lifecycle.ViewModelProvider
import com.ixdezo.tv.ui.child_profile.ChangeProfileFragment
import com.ixdezo.tv.ui.main.MainActivity
import com.ixdezo.tv.ui.main.menu_area_content.MenuAreaContentFragment
import createprofile.CreateProfileFragment
import live.LiveBackendRule
import live.click
import live.find
import live.idleUntil
import live.shown
import live.signedIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import tv.oneplusone.qr_code.models.QRCodeScreenType

/** The change profile screen's "Create profile" entry opens the QR code of the website's profile creation. */
@RunWith(RobolectricTestRunner::class)
class CreateProfileQrTest {
    @get:Rule
    val backend = LiveBackendRule(ioInPlace = false)

    @Test
    fun createProfileOpensItsQr() {
        val component = signedIn("100200300", "secret")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(idleUntil { shown(activity.supportFragmentManager).any { it is MenuAreaContentFragment } })
        component.mainGraph.homeContentNavigation.showChangeProfile()
        val screen = { shown(activity.supportFragmentManager).filterIsInstance<ChangeProfileFragment>().firstOrNull() }
        assertTrue(idleUntil { screen()?.view?.let { find(it, "Create profile") } != null })

        click(find(screen()!!.requireView(), "Create profile"))
        val qr = { shown(activity.supportFragmentManager).filterIsInstance<CreateProfileFragment>().firstOrNull() }
        assertTrue(idleUntil { qr()?.view != null })
        val model = ViewModelProvider(qr()!!)[QRCodeViewModel::class.java]
        assertTrue(idleUntil { model.qrBitmapFlow.value != null })
        assertEquals(QRCodeScreenType.CreateProfile, model.screenType)
    }
}
