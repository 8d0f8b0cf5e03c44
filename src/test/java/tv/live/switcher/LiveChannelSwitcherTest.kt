/*
 * Runs the live graph's channel switcher against LiveBackendRule and records, in played, every
 * channel the selection callback reports. Each test drives the switcher through switchToChannel,
 * refreshCurrentChannel or selectChannel. It then checks the played order and the current or last
 * channel reported by the switcher and the live repository.
 */
package tv.live.switcher

import app.player.SelectedChannel
import com.ixdezo.android.domain.model.asset.live.LiveChannel
import com.ixdezo.tv.App
import com.ixdezo.tv.di.AppComponent
import live.LiveBackendRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Channel switching: the switcher of the app's live graph zaps through a group the backend serves. */
@RunWith(RobolectricTestRunner::class)
class LiveChannelSwitcherTest {
    @get:Rule
    val backend = LiveBackendRule()
    private val component = (RuntimeEnvironment.getApplication() as App).generatedComponent() as AppComponent
    private val live = component.liveGraph
    private val played = mutableListOf<String>()
    /**
     * Both callbacks are registered before any test call; the progress callback is empty because
     * only selection changes are checked.
     */
    private val switcher = live.liveChannelSwitcherFactory.create(live.channelsProvider).apply {
        doAfterLoadingProgressStateChanged { }
        doAfterChannelSelectionChanged { channel: LiveChannel -> played += channel.uuid }
    }

    @Test
    fun aChannelOfTheGroupPlaysAndTheNextPressPlaysTheNextChannel() {

        switcher.switchToChannel(ChannelParams("lc-1", "cg-channels"))
        // Refreshing right after switching to lc-1 plays lc-2, yet getLastSelectedChannel still
        // reports lc-1.
        switcher.refreshCurrentChannel()

        assertEquals(listOf("lc-1", "lc-2"), played)
        assertEquals("lc-2", switcher.getCurrentChannel()?.uuid)
        assertEquals("lc-1", switcher.getLastSelectedChannel()?.id)
    }

    @Test
    fun aProtectedChannelPlaysButTheLastChannelRememberedStaysTheOneBefore() {
        // blockingGet makes the group's channel fetch finish before the selections start.
        live.channelsProvider.getChannels("cg-channels", false, false).blockingGet()

        switcher.selectChannel(SelectedChannel("lc-1", "cg-channels"))
        switcher.selectChannel(SelectedChannel("lc-3", "cg-channels", isProtected = true))

        assertEquals(listOf("lc-1", "lc-3"), played)
        // The protected lc-3 plays, but the repository's current channel id stays lc-1.
        assertEquals("lc-1", component.data.liveRepository.getCurrentChannelId())
    }
}
