package tv.live.switcher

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

    @Test
    fun aChannelOfTheGroupPlaysAndTheNextPressPlaysTheNextChannel() {
        val live = ((RuntimeEnvironment.getApplication() as App).generatedComponent() as AppComponent).liveGraph
        val switcher = live.liveChannelSwitcherFactory.create(live.channelsProvider)
        val played = mutableListOf<String>()
        switcher.doAfterLoadingProgressStateChanged { }
        switcher.doAfterChannelSelectionChanged { channel: LiveChannel -> played += channel.uuid }

        switcher.switchToChannel(ChannelParams("lc-1", "cg-channels"))
        switcher.refreshCurrentChannel()

        assertEquals(listOf("lc-1", "lc-2"), played)
        assertEquals("lc-2", switcher.getCurrentChannel()?.uuid)
        assertEquals("lc-1", switcher.getLastSelectedChannel()?.id)
    }
}
