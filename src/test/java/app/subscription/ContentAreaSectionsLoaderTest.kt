package app.subscription

import app.injection.PreferencesProvider
import backendstub.BackendServer
import com.ixdezo.tv.di.AppComponent
import com.ixdezo.tv.ui.profile.subscription.details.model.ContentGroupAsset
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.nio.file.Path

/** A subscription's content area shows one section per group that has assets, in the area's order. */
@RunWith(RobolectricTestRunner::class)
class ContentAreaSectionsLoaderTest {
    private val backend = BackendServer.start(0, Path.of("stubs/backend/data.json"))

    @After
    fun stop() = backend.stop()

    @Test
    fun theAreasGroupsBecomeSectionsOfTheirAssets() {
        val url = backend.baseUrl()
        PreferencesProvider(RuntimeEnvironment.getApplication()).getPreferences().edit().putString(
            "server_info",
            "{\"environment\":\"PROD\",\"server\":\"$url\",\"server_with_suffix\":\"${url}ixdezo-stb-ws/\",\"service_provider_id\":\"tv\"}"
        ).commit()
        val component = AppComponent(RuntimeEnvironment.getApplication())
        component.data.loginRepository.loginAnonymously(false).blockingGet()

        val area = component.paymentGraph.contentAreaSectionsLoader.getContentAreaSections("area-movies").blockingGet()

        val sections = area.groups()
        assertEquals(listOf("cg-movies-new", "cg-series"), sections.keys.map { it.id })
        assertTrue(sections.values.all { items -> items.isNotEmpty() && items.all { it is ContentGroupAsset.ContentGroupAssetVod } })
    }
}
