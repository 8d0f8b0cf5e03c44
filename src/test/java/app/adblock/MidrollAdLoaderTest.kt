/*
 * Loads the mid-roll stream url through MidrollAdLoader over the app's playable info repository,
 * from a VAST configuration whose PbConfig names the ad channel. The positive case signs in by
 * contract first; the empty-channel case makes no sign-in and fails on the channel alone.
 */
package app.adblock

import com.ixdezo.config.firebase.model.vast.MdConfig
import com.ixdezo.config.firebase.model.vast.PbConfig
import com.ixdezo.config.firebase.model.vast.Trigger
import com.ixdezo.config.firebase.model.vast.VastConfig
import com.ixdezo.tv.di.AppComponent
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.runBlocking
import live.LiveBackendRule
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The mid-roll ad's stream: the configured channel's recording from the backend; none without a channel. */
@RunWith(RobolectricTestRunner::class)
class MidrollAdLoaderTest {
    @get:Rule
    val backend = LiveBackendRule()

    private val component = (RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent() as AppComponent
    private val loader = MidrollAdLoader(component.data.playableInfoRepository)

    /**
     * Only the ad channel varies between the tests; the trigger id and shf stay fixed.
     */
    private fun config(adChannel: String?) = VastConfig(true, Trigger(id = "lc-2"), MdConfig(pbConfig = PbConfig(adChannel, shf = -3)))

    @Test
    fun theAdPlaysTheConfiguredChannelsRecording() {
        runBlocking { component.data.authInteractor.loginByContract("100200300", "secret") }

        val url = loader.loadMidroll(config("lc-1")).blockingGet()

        // The url must name the channel and carry a start parameter.
        assertTrue(url, "lc-1" in url && "start=" in url)
    }

    @Test
    fun noChannelNoAd() {
        // The empty channel arrives as the Single's error, an IllegalArgumentException, rather
        // than as an exception thrown from the call.
        assertTrue(loader.loadMidroll(config("")).test().errors().single() is IllegalArgumentException)
    }
}
