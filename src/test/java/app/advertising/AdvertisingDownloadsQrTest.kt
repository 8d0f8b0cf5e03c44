/*
 * Opens MainActivity over backend data in which movie m-1001 is downloadable, waits until its
 * details show the downloads action, clicks that action and waits for the QR dialog. The details
 * and their item info are read through lambdas, so every poll sees the screen as it is at that
 * moment.
 */
package app.advertising

import live.openDetails
import live.infoOf
import android.os.Looper
import com.ixdezo.tv.base.adapter.clickAction.assetDetails.AssetDetailsAction
import com.ixdezo.tv.ui.main.grid.model.uiModels.assetDetailsItem.AssetDetailsControlPanelData
import com.ixdezo.tv.ui.main.MainActivity
import java.time.Duration
import live.LiveBackendRule
import live.backendData
import live.idleUntil
import live.shown
import live.signedIn
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import widget.click.ClickSource

/** A downloadable movie's details (the test's own backend data: m-1001 downloadable) offer the downloads action, which opens its QR dialog. */
@RunWith(RobolectricTestRunner::class)
class AdvertisingDownloadsQrTest {
    /**
     * The two fragments given to backendData differ only in isDownloadable, false against true.
     */
    @get:Rule
    val backend = LiveBackendRule(ioInPlace = false, data = backendData("\"isDownloadable\":false,\"fastForwardingCatchUpEnabled\":true,\"isPopular\":false,\"isProtected\":true,\"providerExternalId\":\"ext-m-1001\"",
            "\"isDownloadable\":true,\"fastForwardingCatchUpEnabled\":true,\"isPopular\":false,\"isProtected\":true,\"providerExternalId\":\"ext-m-1001\""))

    @Test
    fun theDownloadsActionOpensItsQr() {
        signedIn("100200300", "secret")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // openDetails hands back a getter rather than a fragment, and info wraps it, so both are
        // re-read on each call.
        val details = openDetails(activity)
        val info = { infoOf(details()) }
        // The details screen loads after timers of its own: the clock moves on while waiting.
        assertTrue(idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); (info()?.controlPanelData as? AssetDetailsControlPanelData.VodControlPanelData)?.advertisingDownloads == true })

        // The click goes through the details' own onItemClick with the action that the panel
        // offers.
        details()!!.onItemClick(info()!!, ClickSource.ClickHandler(AssetDetailsAction.AdvertisingDownloads))
        // Waiting for the dialog's view, not only the dialog, checks that its view has been
        // created.
        assertTrue(idleUntil { shown(activity.supportFragmentManager).filterIsInstance<AdvertisingDownloadsQrCodeDialog>().firstOrNull()?.view != null })
    }
}
