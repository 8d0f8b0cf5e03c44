/*
 * Builds the new EPG's programme-details view model from a real programme in the test backend's
 * guide and a channel marked BLOCKED with no archive. It drives the view model through a hand-made
 * lifecycle and checks the details it publishes. The programme is fetched first because the view
 * model is opened with its id and the channel's info in saved state.
 */
package com.ixdezo.tv.ui.live.new_epg.detail

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.SavedStateHandle
import com.ixdezo.android.domain.model.content.preview.AssetPreview.PurchaseState
import com.ixdezo.tv.App
import com.ixdezo.tv.R
import com.ixdezo.tv.di.AppComponent
import io.reactivex.schedulers.Schedulers
import live.LiveBackendRule
import live.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tv.oneplusone.player.ui.tv.domain.model.live.ChannelAdditionalInfo
import tv.oneplusone.player.ui.tv.domain.model.live.ProgramDetailOpenData

/** Programme details: the new EPG's details model shows a programme of the backend's guide. */
@RunWith(RobolectricTestRunner::class)
class ProgramDetailsViewModelTest {
    @get:Rule
    val backend = LiveBackendRule(ioInPlace = false)
    private val app = RuntimeEnvironment.getApplication() as App

    @Test
    fun aProgrammeOfAChannelNotBoughtOffersOnlyToWatchItLive() {
        val component = app.generatedComponent() as AppComponent
        val now = System.currentTimeMillis().toString()
        // Asks for lc-1's guide from now to now as epoch-millisecond strings and takes the first
        // programme of the first item; blockingGet waits for the io thread's result.
        val program = component.data.liveRepository.fetchEpg("lc-1", now, now).subscribeOn(Schedulers.io()).blockingGet().epgItems.first().programList!!.first()
        // BLOCKED with archive off, which leaves watching live as the only offer.
        val channel = ChannelAdditionalInfo("lc-1", false, false, "cg-channels", PurchaseState.BLOCKED, false)
        val handle = SavedStateHandle(mapOf("arg_program_data" to ProgramDetailOpenData(program.id, channel)))
        val viewModel = component.createHiltViewModel(ProgramDetailsViewModel::class.java, handle) as ProgramDetailsViewModel

        // A minimal LifecycleOwner whose registry the test moves by hand.
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry(this)
            override fun getLifecycle() = registry
        }
        // As the details screen does in its onCreate.
        owner.registry.addObserver(viewModel)
        // Moving to CREATED delivers the create event to the observing view model.
        owner.registry.currentState = Lifecycle.State.CREATED
        // The programme is read from the database off the main thread and delivered on it.
        idleUntil { viewModel.details.value != null }

        // !! fails the test if the details never arrived, since idleUntil's result is not
        // asserted.
        val details = viewModel.details.value!!
        assertEquals("Morning News", details.title)
        // The catchup text is the live play-now string.
        assertEquals(app.getString(R.string.live_play_now), details.catchupText)
        assertTrue(details.showPlayButton)
    }
}
