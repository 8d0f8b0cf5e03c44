package com.ixdezo.tv.ui.profile.qr_code

import androidx.lifecycle.ViewModelProvider
import com.ixdezo.tv.ui.main.MainActivity
import com.ixdezo.tv.ui.profile.ProfileSettingsFragment
import live.LiveBackendRule
import live.click
import live.find
import live.idleUntil
import live.shown
import live.texts
import live.viewsOf
import androidx.leanback.widget.HorizontalGridView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import com.ixdezo.tv.di.AppComponent
import dagger.hilt.internal.GeneratedComponentManager
import recoverpassword.RecoverPasswordFragment
import tv.oneplusone.qr_code.models.QRCodeScreenType

/** Signed out, the profile offers sign-in, promo codes and password restore; restore opens the recovery page's QR code. */
@RunWith(RobolectricTestRunner::class)
class RecoverPasswordQrTest {
    @get:Rule
    val backend = LiveBackendRule()

    @Test
    fun theSignedOutProfilesRestoreOpensTheRecoveryQr() {
        // The app's anonymous session, as the splash leaves it.
        ((RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent() as AppComponent)
            .data.loginRepository.loginAnonymously().blockingGet()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The menu's profile area makes this screen (MenuAreaFragmentFactory).
        val profile = ProfileSettingsFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, profile).commitNow()
        val items = { viewsOf<HorizontalGridView>(profile.requireView()).firstOrNull()?.adapter?.itemCount }
        assertTrue(idleUntil { items() == 3 && texts(profile.requireView()).containsAll(listOf("Sign in", "Promo codes")) })
        // The row moved on to its last entry, as the remote's right key does.
        viewsOf<HorizontalGridView>(profile.requireView()).first().scrollToPosition(2)
        assertTrue(idleUntil { texts(profile.requireView()).contains("Restore password") })

        click(find(profile.requireView(), "Restore password"))
        val qr = { shown(activity.supportFragmentManager).filterIsInstance<RecoverPasswordFragment>().firstOrNull() }
        assertTrue(idleUntil { qr()?.view != null })
        val screen = ViewModelProvider(qr()!!)[QRCodeViewModel::class.java]
        assertTrue(idleUntil { screen.qrBitmapFlow.value != null })
        assertEquals(QRCodeScreenType.RecoverPassword, screen.screenType)
    }
}
