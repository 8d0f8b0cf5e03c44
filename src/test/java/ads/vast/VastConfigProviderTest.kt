/*
 * Builds a VastConfigProvider from the Hilt app component's data, after writing a "vast_config"
 * JSON into remote config whose only channel configuration is for lc-2. Each test adds global
 * parts to that JSON and then checks either the configuration the provider returns for the channel
 * on now or the ad url it builds from it.
 */
package ads.vast

import android.os.Build
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.ixdezo.android.domain.model.live.epg.Program
import com.ixdezo.android.domain.model.live.epg.ProgramId
import com.ixdezo.tv.di.AppComponent
import dagger.hilt.internal.GeneratedComponentManager
import live.LiveBackendRule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The VAST configuration of the live channel on now: global defaults fill what it leaves unset, excluded devices get none, its url is built from its pattern. */
@RunWith(RobolectricTestRunner::class)
class VastConfigProviderTest {
    @get:Rule
    val backend = LiveBackendRule()

    private val data = ((RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent() as AppComponent).data

    /** The provider over remote "vast_config" holding one lc-2 configuration and [global] parts, with lc-2 on now. */
    private fun provider(global: String): VastConfigProvider {
        // The global parts are spliced in after the configs array, so they sit at the top level of
        // the same JSON object.
        FirebaseRemoteConfig.getInstance().stored["vast_config"] =
            """{"configs":[{"enabled":true,"trigger":{"id":"lc-2","type":3,"bandwidth":0,"bufferTime":20},"pattern":{"templateUrl":"http://ads/v?a={adid}&u={uid}","templateValue":{}}}]$global}"""
        return VastConfigProvider(data.liveRepository, data.loginRepository, data.profileManager, data.remoteConfig).also {
            // Channel and program are set after the provider is built, and the provider still
            // finds lc-2 from them.
            data.liveRepository.setCurrentChannelId("lc-2")
            data.liveRepository.updateProgram(Program(ProgramId("p-1", 0), 0, 1))
        }
    }

    @After
    fun clearConfig() {
        // Removing the key keeps this configuration from reaching later tests that read the same
        // stored map.
        FirebaseRemoteConfig.getInstance().stored.remove("vast_config")
    }

    @Test
    fun unsetTriggerValuesTakeTheGlobalOnes() {
        val trigger = provider(""","globalTrigger":{"bandwidth":12,"bufferTime":5,"type":2}""").getActiveVastConfig()!!.trigger

        // Bandwidth 0 in the channel's trigger takes the global 12, while bufferTime 20 and type
        // 3, which the channel sets, win over the global 5 and 2.
        assertEquals(listOf("lc-2", 12, 20, 3), listOf(trigger.id, trigger.bandwidth, trigger.bufferTime, trigger.type))
    }

    @Test
    fun anExcludedDeviceGetsNoAds() {
        assertNull(provider(""","globalExclude":{"listDevice":["${Build.MODEL}"]}""").getActiveVastConfig())
    }

    @Test
    fun theAdUrlCarriesAFreshAdId() {
        val provider = provider("")
        val url = provider.buildAdUrl(provider.getActiveVastConfig()!!)

        // The ad id must be 36 characters of hex digits and dashes, the usual UUID text form, and
        // no template brace may remain.
        assertTrue(url, Regex("http://ads/v\\?a=[0-9a-f-]{36}&u=.*").matches(url) && "{" !in url)
    }
}
