/*
 * Writes a two-group adapter state to a Parcel and reads it back through the class's CREATOR. The
 * test then checks that the restored state equals the original and keeps its loading marker and
 * its focused group.
 */
package com.ixdezo.tv.ui.live.new_epg.grid.channels

import android.os.Parcel
import channellist.ChannelListItems.ContentGroup.GroupEntry
import channellist.ChannelListItems.ListItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ResponseAdapterItemTest {
    @Test
    fun twoGroupStateComesBackFromItsParcelStillDoubleLoading() {
        val groups = listOf(GroupEntry("news", "News"), GroupEntry("sport", "Sport"))
        val rows = listOf(ListItem.GroupHeader("Sport", "sport"), ListItem.EmptyFavorites)
        // Both row lists are the same; sport, the second group, is the one the restored state must
        // report as focused.
        val state = ResponseAdapterItem.TwoContentGroupAdapterItem("news", "sport", groups, rows, rows)

        val parcel = Parcel.obtain()
        state.writeToParcel(parcel, 0)
        // Rewinds so the creator reads from the start of what was written.
        parcel.setDataPosition(0)
        @Suppress("UNCHECKED_CAST")
        val restored = (ResponseAdapterItem.TwoContentGroupAdapterItem::class.java.getField("CREATOR")
            .get(null) as android.os.Parcelable.Creator<ResponseAdapterItem>).createFromParcel(parcel)
        parcel.recycle()

        assertEquals(state, restored)
        assertEquals(ResponseAdapterItem.LoadingMarker.DOUBLE_LOADING, restored.loadingMarker)
        assertEquals("sport", restored.focusedContentGroupId)
    }
}
