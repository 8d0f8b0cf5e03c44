package com.ixdezo.tv.ui.profile.qr_code

import live.openHome
import live.backendData
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.main.MainActivity
import com.ixdezo.tv.ui.main.grid.HomeGridFragment
import com.ixdezo.tv.ui.profile.qr_code.dialog.super_power_b2b.CoordinatorQRCodeDialog
import android.os.Looper
import java.time.Duration
import live.LiveBackendRule
import live.allViews
import live.click
import live.idleUntil
import live.shown
import live.signedIn
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tv.info.fragments.BalanceInfoFragment
import tv.info.fragments.ServiceInfoFragment

/**
 * The home's super power banners (the test's own backend data: a subscriber's super power and B2B banners, and an
 * operator refusing the subscribers' orders: 126 traffic not paid, 110 not the provider's number): each banner's button opens its QR dialog.
 */
@RunWith(RobolectricTestRunner::class)
class SuperPowerQrDialogsTest {
    @get:Rule
    val backend = LiveBackendRule(ioInPlace = false, data = run {
        val banner = { id: String, name: String -> "{\"id\":\"$id\",\"name\":\"$name\",\"bannerType\":\"UNKNOWN\",\"image\":\"\",\"position\":5,\"promoBannerGroupId\":\"pbg-4\",\"spId\":\"sp-tv\",\"audience\":\"AUTHORIZED\",\"button\":{\"entityId\":\"$id\",\"text\":\"Try it\",\"productType\":\"PRODUCT\",\"discriminator\":\"PRODUCT\"}}," }
        backendData(
            "{\"accountId\":\"acc-1\"," to "{\"accountId\":\"acc-1\",\"orderCode\":126,",
            "{\"accountId\":\"acc-5\"," to "{\"accountId\":\"acc-5\",\"orderCode\":110,",
            "{\"id\":\"promo-light-start\"" to banner("61278495e1540ac891dccb4e", "super_power") + banner("68428e5bfe14caaa4cefafb1", "super_power_b2b") + "{\"id\":\"promo-light-start\"",
        )
    })

    /** The subscriber's home, once its banners show; their accept buttons in the banners' order. */
    private fun bannerButtons(login: String = "100200300", password: String = "secret"): Pair<MainActivity, () -> List<android.view.View>> {
        signedIn(login, password)
        val activity = openHome()
        val buttons = { shown(activity.supportFragmentManager).filterIsInstance<HomeGridFragment>().firstOrNull()?.view
            ?.let { v -> allViews(v).filter { it.id == R.id.banner_button_accept } }.orEmpty() }
        assertTrue(idleUntil { buttons().size == 2 })
        // The buttons' clicks are debounced from the clock's start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return activity to buttons
    }

    @Test
    fun theSuperPowerOrderRefusedForUnpaidTrafficOpensTheBalanceQr() {
        val (activity, buttons) = bannerButtons()
        click(buttons()[0])
        val info = { shown(activity.supportFragmentManager).filterIsInstance<BalanceInfoFragment>().firstOrNull() }
        assertTrue(idleUntil { shown(info()).any { it.startsWith("New balance: 150") } })
    }

    /** A 110 refusal of the super power order itself (the promo the banner names) opens the service info QR. */
    @Test
    fun theSuperPowerOrderRefusedAsNotTheProvidersNumberOpensTheServiceInfoQr() {
        val (activity, buttons) = bannerButtons("100200304", "family")
        click(buttons()[0])
        assertTrue(idleUntil { shown(activity.supportFragmentManager).filterIsInstance<ServiceInfoFragment>().firstOrNull()?.view != null })
    }

    @Test
    fun theB2bBannerOpensTheCoordinatorsQr() {
        val (activity, buttons) = bannerButtons()
        click(buttons()[1])
        assertTrue(idleUntil { shown(activity.supportFragmentManager).filterIsInstance<CoordinatorQRCodeDialog>().firstOrNull()?.view != null })
    }
}
