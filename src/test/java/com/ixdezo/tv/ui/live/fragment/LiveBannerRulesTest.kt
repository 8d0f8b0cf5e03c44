/*
 * Checks what the live view model decides before a protected channel plays, and the use case that
 * picks the blocked-account banner, against the test backend. Each test signs in first, and the
 * stored config map is cleared after each test so values do not carry into the next. Profile
 * fields are set before openProtectedChannel builds a fresh view model, and its banner value is
 * read after one looper drain.
 */
package com.ixdezo.tv.ui.live.fragment

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import com.commonWildfire.dto.profile.RegistrationStatus
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.ixdezo.tv.App
import com.ixdezo.tv.di.AppComponent
import kotlinx.coroutines.runBlocking
import live.LiveBackendRule
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tv.oneplusone.banner.model.TvCatfishBanner

/** Who gets the banners before a live channel: the age-21 banner by profile type and verified age, the blocked one by sign-in and config. */
@RunWith(RobolectricTestRunner::class)
class LiveBannerRulesTest {
    @get:Rule
    val backend = LiveBackendRule()
    private val component = (RuntimeEnvironment.getApplication() as App).generatedComponent() as AppComponent
    /**
     * A getter that re-reads the active profile, which matters once switchUser has changed the
     * user.
     */
    private val profile get() = component.data.profileManager.active

    @Before
    fun signIn() {
        runBlocking { component.data.loginRepository.loginByContract("100200300", "secret") }
    }

    @After
    fun clearConfig() = FirebaseRemoteConfig.getInstance().stored.clear()

    /**
     * Builds the view model for lc-4 in cg-night with the saved-state keys it reads, then drains
     * the main looper so its start-up work has posted its values.
     */
    private fun openProtectedChannel() = (component.createHiltViewModel(
        LivePlaybackViewModel::class.java, SavedStateHandle(mapOf("live_channel_id" to "lc-4", "content_group_id" to "cg-night")),
    ) as LivePlaybackViewModel).also { shadowOf(Looper.getMainLooper()).idle() }

    @Test
    fun anAgeBelow21IsAskedAgainAndAn21PlaysAtOnce() {
        // 18 is under 21, so the Verification banner is shown; 21 needs none, and the stream
        // starts at once.
        profile.verifiedAge = "18"
        assertTrue(openProtectedChannel().catfishBanner.value is TvCatfishBanner.Verification)
        profile.verifiedAge = "21"
        assertNull(openProtectedChannel().catfishBanner.value)
        assertTrue(component.liveGraph.playerEngine.currentPlayable!!.url.endsWith("/stream/lc-4/live.m3u8"))
    }

    @Test
    fun aKidsProfileIsNotAskedItsAgeAndTheBackendRefusesTheChannel() {
        // The user is switched first, so the profile getter below reads the new user's profile.
        component.data.wfSession.switchUser("p-2", "").blockingGet()
        profile.subscriberType = "KIDS"
        val model = openProtectedChannel()
        assertNull(model.catfishBanner.value)
        // No age banner appears, yet the stream is still refused, which shows as a non-null stream
        // error.
        assertNotNull(model.streamError.value)
    }

    @Test
    fun aBlockedAccountGetsNoBannerSignedInByOneTimeCodeOrWithoutItsPeriodConfigured() {
        profile.status = RegistrationStatus.Blocked
        val banners = component.liveGraph.blockedCatfishBannerUseCase
        // With an empty period map, there is no banner at all.
        FirebaseRemoteConfig.getInstance().stored["promo_catfish_locked_up_period_map"] = "{}"
        assertNull(runBlocking { banners.getBlockedUserCatfishBanner() })
        // With a one-day period for blocked accounts, a one-time-code sign-in still gets none;
        // only the ordinary sign-in gets the Blocked banner.
        FirebaseRemoteConfig.getInstance().stored["promo_catfish_locked_up_period_map"] = """{"blocked":{"unit":"DAY","value":1}}"""
        profile.isOtpAuth = true
        assertNull(runBlocking { banners.getBlockedUserCatfishBanner() })
        profile.isOtpAuth = false
        assertTrue(runBlocking { banners.getBlockedUserCatfishBanner() } is TvCatfishBanner.Blocked)
    }
}
