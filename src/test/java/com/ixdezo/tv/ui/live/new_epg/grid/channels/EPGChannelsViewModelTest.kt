/*
 * Builds the channel column's view model through the app's component in each test, sends it a
 * request, runs the main looper and reads what it posted. Together the tests cover the first page
 * of a group, a refused favourite for a blocked channel, a bottom load past the last group, and a
 * request that fails for want of groups and then succeeds once they are given.
 */
package com.ixdezo.tv.ui.live.new_epg.grid.channels

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import channellist.ChannelListItems.ContentGroup.GroupEntry
import channellist.ChannelListItems.ListItem
import com.ixdezo.tv.App
import com.ixdezo.tv.R
import com.ixdezo.tv.di.AppComponent
import io.reactivex.plugins.RxJavaPlugins
import live.LiveBackendRule
import live.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import toast.ToastEvents

/** The new EPG's channel column, made by the app's component, lists the backend's channels of a group. */
@RunWith(RobolectricTestRunner::class)
class EPGChannelsViewModelTest {
    @get:Rule
    val backend = LiveBackendRule()

    @Test
    fun theFirstGroupIsListedFromScratchUnderItsHeaderWithPaddingAtBothEnds() {
        val component = (RuntimeEnvironment.getApplication() as App).generatedComponent() as AppComponent
        val viewModel = component.createHiltViewModel(EPGChannelsViewModel::class.java, SavedStateHandle()) as EPGChannelsViewModel
        val groups = listOf(GroupEntry("cg-channels", "All channels"), GroupEntry("FAVORITES", "Favourite channels"))

        // No rows yet and no loading marker: the group is listed from scratch, and the page is
        // expected to ask for a scroll.
        viewModel.requestChannels(ChannelRequest(groups, "cg-channels", ResponseAdapterItem.LoadingMarker.NONE, emptyList()))
        // The page is read only after the main looper has run what the request posted.
        shadowOf(Looper.getMainLooper()).idle()

        val page = viewModel.getAdapterItemsLive().value!!
        assertTrue(page.shouldScroll)
        // Row 0 is the top padding, a loading row; row 1 is the requested group's header.
        assertEquals(listOf(ListItem.LoadingItem, ListItem.GroupHeader("All channels", "cg-channels")), page.items.take(2))
        // Only channel rows are compared, in order, so whatever lies between them does not matter.
        assertEquals(listOf("lc-1", "lc-2", "lc-3"), page.items.filterIsInstance<ListItem.ChannelItem>().map { it.channelId })
        // More groups follow below, so a separator closes the list before the padding.
        assertEquals(listOf(ListItem.GroupSeparator("cg-channels"), ListItem.LoadingItem), page.items.takeLast(2))
    }

    @Test
    fun aBlockedChannelIsNotAddedToFavouritesButToldSo() {
        val app = RuntimeEnvironment.getApplication() as App
        val viewModel = (app.generatedComponent() as AppComponent)
            .createHiltViewModel(EPGChannelsViewModel::class.java, SavedStateHandle()) as EPGChannelsViewModel
        val toasts = mutableListOf<Any>()
        viewModel.getToastEvents().observeForever { toasts += it }
        // Only BLOCKED matters here; the other fields just name a channel of cg-channels.
        val blocked = ListItem.ChannelItem("lc-2", "lc-2", "Two", 2, null, "cg-channels", 1, purchaseState = "BLOCKED")

        viewModel.addChannelToFavorites(ChannelCell(listOf(GroupEntry("cg-channels", "All channels")), listOf("cg-channels"), blocked))
        shadowOf(Looper.getMainLooper()).idle()

        // Exactly one toast, with the blocked text, and the channel list stays unposted.
        assertEquals(listOf(ToastEvents.ShowToast(app.getString(R.string.toast_add_channel_to_favorites_blocked))), toasts)
        assertEquals(null, viewModel.getChannelListPublic().value)
    }

    @Test
    fun pagingDownFromTheLastGroupLoadsNothingAndDoesNotFail() {
        val component = (RuntimeEnvironment.getApplication() as App).generatedComponent() as AppComponent
        val viewModel = component.createHiltViewModel(EPGChannelsViewModel::class.java, SavedStateHandle()) as EPGChannelsViewModel
        val errors = mutableListOf<Throwable>()
        // Errors that reach RxJava's global handler are kept so the test can demand none.
        RxJavaPlugins.setErrorHandler { errors += it }
        val groups = listOf(GroupEntry("cg-channels", "All channels"), GroupEntry("FAVORITES", "Favourite channels"))
        // Padding, the FAVORITES header, padding: the list already ends on the last group.
        val items = listOf(ListItem.LoadingItem, ListItem.GroupHeader("Favourite channels", "FAVORITES"), ListItem.LoadingItem)

        // Index 1 is the header row; no group comes after FAVORITES.
        viewModel.tryLoadBottomItems(BottomLoadInput(items, 1, "", groups))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(emptyList<Throwable>(), errors)
        // Not even an empty page is posted.
        assertEquals(null, viewModel.getAdapterItemsLive().value)
    }

    @Test
    fun aGroupAskedForBeforeTheGroupsAreKnownLoadsWhenAskedForAgain() {
        val component = (RuntimeEnvironment.getApplication() as App).generatedComponent() as AppComponent
        val viewModel = component.createHiltViewModel(EPGChannelsViewModel::class.java, SavedStateHandle()) as EPGChannelsViewModel
        val groups = listOf(GroupEntry("cg-channels", "All channels"))

        // No groups are known, so cg-channels is not found and the failure is posted.
        viewModel.requestChannels(ChannelRequest(emptyList(), "cg-channels", ResponseAdapterItem.LoadingMarker.NONE, emptyList()))
        // The second request starts only once the first has failed.
        assertTrue(idleUntil { viewModel.failures.value != null })
        viewModel.requestChannels(ChannelRequest(groups, "cg-channels", ResponseAdapterItem.LoadingMarker.NONE, emptyList()))

        // The old failure is still there; the retry does not clear it.
        assertEquals("Content group not found", viewModel.failures.value?.message)
        // With the group known, the retry lists its three channels, so the failure did not leave
        // the view model stuck.
        assertTrue(idleUntil { viewModel.getAdapterItemsLive().value?.items?.filterIsInstance<ListItem.ChannelItem>()?.map { it.channelId } == listOf("lc-1", "lc-2", "lc-3") })
    }
}
