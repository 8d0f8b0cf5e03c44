/*
 * Signs in, then posts to the watchlist, favourites and last location through
 * wildfireNetworkService. It reads each list back by content group with
 * requestNewAssetsByContentGroup and checks that each post shows in the matching list and in
 * wfSession.
 */
package com.brimetec.data.network.wildfire

import com.ixdezo.android.domain.model.play.LastLocationPlayerStatus
import com.ixdezo.tv.App
import com.ixdezo.tv.di.AppComponent
import kotlinx.coroutines.runBlocking
import live.LiveBackendRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The signed-in profile's lists (watchlist, favourites, last location) through the network service, as the data graph joins it. */
@RunWith(RobolectricTestRunner::class)
class ViewerListsTest {
    @get:Rule val backend = LiveBackendRule()
    private val data get() = ((RuntimeEnvironment.getApplication() as App).generatedComponent() as AppComponent).data

    @Test
    fun whatTheProfilePostsToItsListsIsWhatItsListsThenHold() {
        runBlocking { data.authInteractor.loginByContract("100200300", "secret") }
        val service = data.wildfireNetworkService
        // Reads a group's page (0, 20, null) as a set of ids, so order does not matter.
        fun list(group: String) = service.requestNewAssetsByContentGroup(group, 0, 20, null).blockingGet().map { it.id }.toSet()

        service.requestAddToWatchList("m-1001").blockingGet()
        // After this removal, cg-watchlist is expected to hold only m-1001.
        service.requestRemoveFromWatchList("m-1002").blockingGet()
        // lc-1 is expected to be a favourite already, so after this add FAVORITES holds both lc-1
        // and lc-2.
        service.requestAddToFavorites("lc-2").blockingGet()
        service.postLastLocation("m-1003", LastLocationPlayerStatus.PAUSED, 120).blockingGet()

        assertEquals(setOf("m-1001"), list("cg-watchlist"))
        assertEquals(setOf("lc-1", "lc-2"), list("FAVORITES"))
        assertEquals(setOf("m-1003"), list("cg-continue"))
        // wfSession reads back the 120 posted for m-1003 and gives -1 for m-1004, which had
        // nothing posted.
        assertEquals(120, data.wfSession.getLastLocation("m-1003").blockingGet())
        assertEquals(-1, data.wfSession.getLastLocation("m-1004").blockingGet())
    }
}
