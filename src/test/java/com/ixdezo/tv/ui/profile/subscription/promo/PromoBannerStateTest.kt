/*
 * Checks BannerState's later count as stored in SharedPreferences-backed PromoBannerPrefs: three
 * increments leave it at two, and reset writes zero.
 */
package com.ixdezo.tv.ui.profile.subscription.promo

import com.brimetec.data.local.PromoBannerPrefs
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The promo banner's "later" count is kept, stops at two, and a reset clears it. */
@RunWith(RobolectricTestRunner::class)
class PromoBannerStateTest {
    @Test
    fun laterCountStopsAtTwoAndResetClearsIt() {
        val prefs = PromoBannerPrefs(RuntimeEnvironment.getApplication().getSharedPreferences("prefKeyUser", 0))
        // The state starts from the stored count, and each increment or reset writes back through
        // prefs, which the assertions read.
        val state = PromoBannerManager.BannerState(prefs.promoBannerInteraction, false)

        // Three increments, one past the cap, show that the count stops at 2 rather than reaching
        // 3.
        repeat(3) { state.incrementLaterCount(prefs) }
        assertEquals(2, prefs.promoBannerInteraction)

        state.reset(prefs)
        assertEquals(0, prefs.promoBannerInteraction)
    }
}
