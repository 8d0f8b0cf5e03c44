package app.advertising

import android.os.Looper
import app.tv.grid.GridRowController
import com.brimetec.domain.navigation.AssetId
import com.ixdezo.tv.analytics.firebase.listener.NavigationTypeLocation
import com.ixdezo.tv.base.adapter.clickAction.assetDetails.AssetDetailsAction
import com.ixdezo.tv.ui.main.grid.model.uiModels.assetDetailsItem.AssetDetailsControlPanelData
import com.ixdezo.tv.ui.details.assetDetails.AssetDetailsGridFragment
import com.ixdezo.tv.ui.main.MainActivity
import com.ixdezo.tv.ui.main.grid.adapters.items.GridBaseRowPreview
import com.ixdezo.tv.ui.main.grid.model.uiModels.assetDetailsItem.AssetInfoItemPreview
import com.ixdezo.tv.ui.main.menu_area_content.MenuAreaContentFragment
import com.ixdezo.tv.ui.main.navigation.models.GridAssetDetailNavigationData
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
    @get:Rule
    val backend = LiveBackendRule(ioInPlace = false, data = backendData("\"isDownloadable\":false,\"fastForwardingCatchUpEnabled\":true,\"isPopular\":false,\"isProtected\":true,\"providerExternalId\":\"ext-m-1001\"",
            "\"isDownloadable\":true,\"fastForwardingCatchUpEnabled\":true,\"isPopular\":false,\"isProtected\":true,\"providerExternalId\":\"ext-m-1001\""))

    @Test
    fun theDownloadsActionOpensItsQr() {
        val component = signedIn("100200300", "secret")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(idleUntil { shown(activity.supportFragmentManager).any { it is MenuAreaContentFragment } && component.mainGraph.homeContentNavigation.getChildRouter() != null })
        component.mainGraph.globalRouter.openGridAssetDetail(
            GridAssetDetailNavigationData(AssetId("m-1001"), "MOVIE", contentGroupId = "cg-movies-new", navigationTypeLocation = NavigationTypeLocation.CONTENT_GROUP), null)
        val details = { shown(activity.supportFragmentManager).filterIsInstance<AssetDetailsGridFragment>().firstOrNull() }
        val info = { (details()?.gridAdapter as? GridRowController)?.currentList?.filterIsInstance<GridBaseRowPreview.AssetInfoRowPreview<*>>()?.singleOrNull()?.items?.single() as? AssetInfoItemPreview }
        // The details screen loads after timers of its own: the clock moves on while waiting.
        assertTrue(idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); (info()?.controlPanelData as? AssetDetailsControlPanelData.VodControlPanelData)?.advertisingDownloads == true })

        details()!!.onItemClick(info()!!, ClickSource.ClickHandler(AssetDetailsAction.AdvertisingDownloads))
        assertTrue(idleUntil { shown(activity.supportFragmentManager).filterIsInstance<AdvertisingDownloadsQrCodeDialog>().firstOrNull()?.view != null })
    }
}
