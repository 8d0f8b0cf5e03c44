package app.subscription

import app.injection.PreferencesProvider
import backendstub.BackendServer
import com.ixdezo.android.domain.model.menu.service.Order
import com.ixdezo.android.domain.model.menu.service.SubscriptionPresenceType
import com.ixdezo.tv.di.AppComponent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.nio.file.Path

/** A subscription is loaded from the backend's products by id, as the details screen asks for it; it is not bought. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionItemLoaderTest {
    private val backend = BackendServer.start(0, Path.of("stubs/backend/data.json"))

    @After
    fun stop() = backend.stop()

    @Test
    fun theBackendsProductLoadsAsAnAvailableUnboughtSubscription() {
        val url = backend.baseUrl()
        PreferencesProvider(RuntimeEnvironment.getApplication()).getPreferences().edit().putString(
            "server_info",
            "{\"environment\":\"PROD\",\"server\":\"$url\",\"server_with_suffix\":\"${url}ixdezo-stb-ws/\",\"service_provider_id\":\"tv\"}"
        ).commit()
        val component = AppComponent(RuntimeEnvironment.getApplication())
        component.data.loginRepository.loginAnonymously(false).blockingGet()

        val item = component.paymentGraph.subscriptionItemLoader.loadSubscription("prod-cinema").blockingGet()

        assertEquals("Cinema", item.data.displayName)
        assertTrue(item.data.type is SubscriptionPresenceType.TypeAvailable)
        assertNotEquals(Order.Status.PURCHASED, item.requiredData.status)
        assertTrue(runCatching { component.paymentGraph.subscriptionItemLoader.loadSubscription("no-such").blockingGet() }
            .exceptionOrNull() is NoSuchElementException)
    }
}
