/*
 * Opens lc-2, which the test account has not bought, through the view model alone. The channel is
 * still published, the stream error is the purchase-first error, and the player engine is left
 * with nothing to play. The main looper is drained once so the start-up results are set before the
 * checks.
 */
package com.ixdezo.tv.ui.live.fragment

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import com.ixdezo.android.domain.exception.RemoteServerError
import com.ixdezo.tv.App
import com.ixdezo.tv.di.AppComponent
import kotlinx.coroutines.runBlocking
import live.LiveBackendRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The live screen's model: a channel the account has not bought is selected, but its stream is refused. */
@RunWith(RobolectricTestRunner::class)
class LivePlaybackViewModelTest {
    @get:Rule
    val backend = LiveBackendRule()

    @Test
    fun aChannelNotBoughtIsShownButNothingPlaysAndThePurchaseErrorIsTold() {
        val component = (RuntimeEnvironment.getApplication() as App).generatedComponent() as AppComponent
        runBlocking { component.data.loginRepository.loginByContract("100200300", "secret") }
        // These keys are the ones the view model reads from its saved state.
        val handle = SavedStateHandle(mapOf("live_channel_id" to "lc-2", "content_group_id" to "cg-channels"))

        val viewModel = component.createHiltViewModel(LivePlaybackViewModel::class.java, handle) as LivePlaybackViewModel
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("lc-2", viewModel.channel.value?.uuid)
        assertTrue(viewModel.streamError.value is RemoteServerError.PlayerPurchaseFirstError)
        // A null playable shows that no stream was handed to the player at all.
        assertNull(component.liveGraph.playerEngine.currentPlayable)
    }
}
