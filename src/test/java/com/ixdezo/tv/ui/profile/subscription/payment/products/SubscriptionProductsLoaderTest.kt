package com.ixdezo.tv.ui.profile.subscription.payment.products

import app.injection.PreferencesProvider
import backendstub.BackendServer
import com.ixdezo.tv.di.AppComponent
import com.ixdezo.tv.ui.profile.subscription.payment.model.PaymentItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.nio.file.Path

/** The products offered for an asset are the backend's, under one tab per product type, a header before them. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionProductsLoaderTest {
    private val backend = BackendServer.start(0, Path.of("stubs/backend/data.json"))

    @After
    fun stop() = backend.stop()

    @Test
    fun anAssetsProductsAreListedUnderTheirTypesTab() {
        val url = backend.baseUrl()
        PreferencesProvider(RuntimeEnvironment.getApplication()).getPreferences().edit().putString(
            "server_info",
            "{\"environment\":\"PROD\",\"server\":\"$url\",\"server_with_suffix\":\"${url}ixdezo-stb-ws/\",\"service_provider_id\":\"tv\"}"
        ).commit()
        val component = AppComponent(RuntimeEnvironment.getApplication())
        component.data.loginRepository.loginAnonymously(false).blockingGet()

        val list = component.paymentGraph.subscriptionProductsLoader.loadSuggestedProducts("m-1001").blockingGet()

        assertEquals(listOf("SVOD"), list.tabs.map { it.id })
        assertEquals(PaymentItem.Header::class, list.items.first()::class)
        assertEquals(listOf("prod-cinema"), list.items.filterIsInstance<PaymentItem.ProductItem>().map { it.product.productId })
    }
}
