package tv.live.switcher

import app.injection.PreferencesProvider
import backendstub.BackendServer
import com.ixdezo.android.domain.model.asset.live.LiveChannel
import com.ixdezo.tv.App
import com.ixdezo.tv.di.AppComponent
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.nio.file.Path

/** Channel switching: the switcher of the app's live graph zaps through a group the backend serves. */
@RunWith(RobolectricTestRunner::class)
class LiveChannelSwitcherTest {
    private lateinit var backend: BackendServer

    @Before
    fun setUp() {
        backend = BackendServer.start(0, Path.of("stubs/backend/data.json"))
        val url = backend.baseUrl()
        PreferencesProvider(RuntimeEnvironment.getApplication()).getPreferences().edit().putString("server_info",
            "{\"environment\":\"PROD\",\"server\":\"$url\",\"server_with_suffix\":\"${url}ixdezo-stb-ws/\",\"service_provider_id\":\"tv\"}").commit()
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        backend.stop()
    }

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
