package com.ixdezo.tv.ui.profile.subscription.manager

import live.pointAppAt
import backendstub.BackendServer
import com.brimetec.domain.model.content.PromotionBannerItem
import com.ixdezo.tv.di.DataGraph
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.nio.file.Path

/** A guest sees only the catfish banner, and not again once dismissed. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionManagerTest {
    private val backend = BackendServer.start(0, Path.of("stubs/backend/data.json"))

    @After
    fun stop() = backend.stop()

    @Test
    fun aGuestGetsTheCatfishBannerUntilDismissingIt() {
        pointAppAt(backend.baseUrl())
        val data = DataGraph(RuntimeEnvironment.getApplication())
        data.loginRepository.loginAnonymously(false).blockingGet()
        val manager = data.subscriptionManager

        val banners = manager.getPromoOrderBanner().blockingGet()
        assertEquals(1, banners.size)
        assertTrue(banners[0] is PromotionBannerItem.CatfishBannerItem)

        manager.onBannerDismissed("catfishPromoId")
        assertTrue(manager.getPromoOrderBanner().blockingGet().isEmpty())
    }
}
