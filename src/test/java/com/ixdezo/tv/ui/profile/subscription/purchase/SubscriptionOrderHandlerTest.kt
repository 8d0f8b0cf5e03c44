/*
 * Calls the data graph's orderCallback.handlePurchaseError directly with an asset id and an error.
 * A PlayerPurchaseFirstError must give a SuggestionResult for that asset's product. Any other
 * error must be thrown back unchanged.
 */
package com.ixdezo.tv.ui.profile.subscription.purchase

import org.junit.Rule
import live.LiveBackendRule
import com.ixdezo.android.domain.exception.RemoteServerError
import com.ixdezo.tv.di.DataGraph
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A refused play of a product's asset offers the backend's product for it; other errors pass through. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionOrderHandlerTest {
    @get:Rule
    val backend = LiveBackendRule(ioInPlace = false, syncAreas = false)
    private lateinit var data: DataGraph

    /**
     * Each test gets a fresh DataGraph with an anonymous session already made, so
     * handlePurchaseError runs signed in.
     */
    @Before
    fun start() {
        data = DataGraph(RuntimeEnvironment.getApplication())
        data.loginRepository.loginAnonymously(false).blockingGet()
    }

    @Test
    fun aPurchaseFirstErrorOffersTheAssetsProduct() = runBlocking {
        val result = data.orderCallback.handlePurchaseError("m-1001", RemoteServerError.PlayerPurchaseFirstError(null))

        assertTrue(result is OrderResult.SuggestionResult)
        // prod-cinema is the product the backend offers for asset m-1001.
        assertEquals("prod-cinema", (result as OrderResult.SuggestionResult).data.productId)
    }

    @Test
    fun anyOtherErrorIsRethrown() = runBlocking {
        val error = IllegalArgumentException("boom")
        // runCatching catches the throw, and assertSame requires the very same instance, not a
        // wrapper around it.
        val thrown = runCatching { data.orderCallback.handlePurchaseError("m-1001", error) }.exceptionOrNull()
        assertSame(error, thrown)
    }
}
