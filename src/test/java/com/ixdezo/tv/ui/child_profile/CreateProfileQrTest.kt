package com.ixdezo.tv.ui.child_profile

import androidx.lifecycle.ViewModelProvider
import com.ixdezo.tv.di.AppComponent
import com.ixdezo.tv.ui.main.MainActivity
import com.ixdezo.tv.ui.main.menu_area_content.MenuAreaContentFragment
import com.ixdezo.tv.ui.profile.qr_code.QRCodeViewModel
import createprofile.CreateProfileFragment
import dagger.hilt.internal.GeneratedComponentManager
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
import org.robolectric.RuntimeEnvironment
import tv.oneplusone.qr_code.models.QRCodeScreenType

/** A new (child) profile is made on the phone: the change-profile screen's "Create profile" opens its QR code in the home. */
@RunWith(RobolectricTestRunner::class)
class CreateProfileQrTest {
    @get:Rule
    val backend = LiveBackendRule(ioInPlace = false)

    @Test
    fun createProfileOpensItsQrCode() {
        signedIn("100200300", "secret")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(idleUntil { shown(activity.supportFragmentManager).any { it.parentFragment is MenuAreaContentFragment } }) // the first area is in (its load would replace a screen opened before)
        ((RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent() as AppComponent)
            .mainGraph.homeContentNavigation.showChangeProfile()
        fun screen() = shown(activity.supportFragmentManager).filterIsInstance<ChangeProfileFragment>().lastOrNull()
        assertTrue(idleUntil { screen()?.view?.let { find(it, "Create profile") } != null })

        click(find(screen()!!.requireView(), "Create profile"))
        fun qr() = shown(activity.supportFragmentManager).filterIsInstance<CreateProfileFragment>().firstOrNull()
        assertTrue(idleUntil { qr()?.view != null })
        val model = ViewModelProvider(qr()!!)[QRCodeViewModel::class.java]
        assertTrue(idleUntil { model.qrBitmapFlow.value != null })
        assertEquals(QRCodeScreenType.CreateProfile, model.screenType)
    }
}
