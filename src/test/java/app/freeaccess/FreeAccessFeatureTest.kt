package app.freeaccess

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.ixdezo.tv.di.AppComponent
import dagger.hilt.internal.GeneratedComponentManager
import live.LiveBackendRule
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** With anonymous play switched on in the remote config, the anonymous viewer takes free access from the backend's feature, not the config's default. */
@RunWith(RobolectricTestRunner::class)
class FreeAccessFeatureTest {
    @get:Rule val backend = LiveBackendRule()

    @After
    fun clearConfig() {
        FirebaseRemoteConfig.getInstance().stored.remove("lite_mode_config")
    }

    @Test
    fun theAnonymousViewerTakesFreeAccessFromTheBackendsFeature() {
        val data = ((RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent() as AppComponent).data
        FirebaseRemoteConfig.getInstance().stored["lite_mode_config"] = """{"featuresConfig":{"anonymousPlayAvailable":{"enabled":true,"value":false}}}"""
        data.remoteConfigsHolder.onConfigUpdated(setOf("lite_mode_config"))
        // The splash asks after its auto login, which signs the viewer in anonymously.
        data.loginRepository.loginAnonymously(false).blockingGet()
        assertFalse(data.featureToggleManager.isFreeAccessEnabled())

        data.featureToggleManager.requestFreeAccess()

        assertTrue(data.featureToggleManager.isFreeAccessEnabled())
    }
}
