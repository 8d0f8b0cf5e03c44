/*
 * Loads the suggested products for asset m-1001 through the payment graph's loader after an
 * anonymous login, then checks the result's shape. It expects one tab with id SVOD, a Header as
 * the first item, and prod-cinema as the only ProductItem.
 */
package com.ixdezo.tv.ui.profile.subscription.payment.products

import live.LiveBackendRule
import com.ixdezo.tv.di.AppComponent
import com.ixdezo.tv.ui.profile.subscription.payment.model.PaymentItem
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The products offered for an asset are the backend's, under one tab per product type, a header before them. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionProductsLoaderTest {
    @get:Rule
    val backend = LiveBackendRule(ioInPlace = false)

    @Test
    fun anAssetsProductsAreListedUnderTheirTypesTab() {
        val component = AppComponent(RuntimeEnvironment.getApplication())
        component.data.loginRepository.loginAnonymously(false).blockingGet()

        val list = component.paymentGraph.subscriptionProductsLoader.loadSuggestedProducts("m-1001").blockingGet()

        assertEquals(listOf("SVOD"), list.tabs.map { it.id })
        assertEquals(PaymentItem.Header::class, list.items.first()::class)
        // filterIsInstance drops the headers, so only product items are compared by id.
        assertEquals(listOf("prod-cinema"), list.items.filterIsInstance<PaymentItem.ProductItem>().map { it.product.productId })
    }
}
