/*
 * Builds a DataGraph by hand and signs in anonymously. It then checks that a guest's promo banners
 * are exactly one CatfishBannerItem, and that after onBannerDismissed with the catfish id the next
 * request returns an empty list.
 */
package com.ixdezo.tv.ui.profile.subscription.manager

import org.junit.Rule
import live.LiveBackendRule
import com.brimetec.domain.model.content.PromotionBannerItem
import com.ixdezo.tv.di.DataGraph
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A guest sees only the catfish banner, and not again once dismissed. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionManagerTest {
    @get:Rule
    val backend = LiveBackendRule(ioInPlace = false, syncAreas = false)

    @Test
    fun aGuestGetsTheCatfishBannerUntilDismissingIt() {
        val data = DataGraph(RuntimeEnvironment.getApplication())
        data.loginRepository.loginAnonymously(false).blockingGet()
        val manager = data.subscriptionManager

        val banners = manager.getPromoOrderBanner().blockingGet()
        assertEquals(1, banners.size)
        assertTrue(banners[0] is PromotionBannerItem.CatfishBannerItem)

        // The banners are fetched again after this call, so the second blockingGet sees the
        // manager's state after the dismissal.
        manager.onBannerDismissed("catfishPromoId")
        assertTrue(manager.getPromoOrderBanner().blockingGet().isEmpty())
    }
}
