/*
 * Takes channelPreviewMapper from the app's generated component and maps three LiveChannel
 * objects. The first is purchased with a current programme, the second is not purchased, and the
 * third uses the constructor defaults. Each assertion reads one field across all previews:
 * purchase state, which channel is marked as watched, list position marker, programme text and
 * number text.
 */
package tv.live.epg

import com.ixdezo.android.domain.model.asset.live.LiveChannel
import com.ixdezo.android.domain.model.content.preview.AssetPreview.PurchaseState
import com.ixdezo.tv.App
import com.ixdezo.tv.R
import com.ixdezo.tv.di.AppComponent
import com.ixdezo.tv.ui.live.epg.data.EpgBasePreview.AdapterPositionMarker
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The old EPG's channel column: how the live graph's mapper shows a group's channels. */
@RunWith(RobolectricTestRunner::class)
class ChannelPreviewMapperTest {
    private val app = RuntimeEnvironment.getApplication() as App
    private val mapper = (app.generatedComponent() as AppComponent).liveGraph.channelPreviewMapper
    private val channels = listOf(
        LiveChannel("lc-1", "One", 1, isPurchased = true, currentProgram = "News"),
        LiveChannel("lc-2", "Two", 2, isPurchased = false),
        LiveChannel("lc-3", "Three", 3),
    )

    @Test
    fun withThePurchaseStateFeatureOnOnlyAPurchasedChannelShowsAvailableAndTheWatchedOneIsMarked() {
        // Only the lastSelectedChannelId "lc-2" makes the second preview the one with
        // isLiveChannel true.
        val previews = mapper.mapChannels(channels, checkPurchase = true, contentGroupId = "cg-channels", lastSelectedChannelId = "lc-2")

        // Only an explicit isPurchased true gives AVAILABLE; false and the default both give
        // UNKNOWN.
        assertEquals(listOf(PurchaseState.AVAILABLE, PurchaseState.UNKNOWN, PurchaseState.UNKNOWN), previews.map { it.purchaseState })
        assertEquals(listOf(false, true, false), previews.map { it.isLiveChannel })
        // The first preview is marked FirsElementInList, the last Bottom and any in between
        // Default.
        assertEquals(listOf(AdapterPositionMarker.FirsElementInList, AdapterPositionMarker.Default, AdapterPositionMarker.Bottom),
            previews.map { it.adapterPositionMarker })
        // lc-2 has no current programme, so its preview shows the text_empty_tab string.
        assertEquals(listOf("News", app.getString(R.string.text_empty_tab)), previews.take(2).map { it.currentProgram })
        // The number gets a "№ " prefix, so 3 becomes "№ 3".
        assertEquals("№ 3", previews[2].number)
    }

    @Test
    fun theFeatureIgnoresTheCheckFlagAndALoneChannelIsTheBottomOne() {
        // In a one-item list the lone preview is marked Bottom, not FirsElementInList. The group
        // id "FAVORITES" sets isFavoriteContentGroup.
        val previews = mapper.mapChannels(channels.take(1), checkPurchase = false, contentGroupId = "FAVORITES", lastSelectedChannelId = "")

        assertEquals(PurchaseState.AVAILABLE, previews.single().purchaseState)
        assertEquals(AdapterPositionMarker.Bottom, previews.single().adapterPositionMarker)
        assertEquals(true, previews.single().isFavoriteContentGroup)
    }
}
