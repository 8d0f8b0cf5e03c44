/*
 * Makes VideoPlaybackControlGlueViewModel through the app component, with a SavedStateHandle
 * holding the given arguments. The skip-intro check reads the intro end from the shared playback
 * holder, so updating the holder between calls changes the answer for the same view model. The
 * favourites flag comes from the handle's "KEY_BUNDLE_NEED_FAVORITE_BUTTON" entry.
 */
package com.ixdezo.tv.ui.vod.control

import androidx.lifecycle.SavedStateHandle
import com.ixdezo.tv.di.AppComponent
import dagger.hilt.internal.GeneratedComponentManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tv.oneplusone.player.ui.tv.domain.model.PlaybackData

/** The VOD controls, made through the app's component: skip intro shows until the intro's end, favourites as the screen asks. */
@RunWith(RobolectricTestRunner::class)
class VideoPlaybackControlGlueViewModelTest {
    private val component = (RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent() as AppComponent

    private fun viewModel(args: Map<String, Any>) = component.createHiltViewModel(
        VideoPlaybackControlGlueViewModel::class.java, SavedStateHandle(args),
    ) as VideoPlaybackControlGlueViewModel

    @Test
    fun skipIntroShowsBeforeTheIntroEndsOfThePlayingAsset() {
        val controls = viewModel(emptyMap())
        component.detailsGraph.playbackDataHolder.updatePlaybackData(PlaybackData.empty.copy(id = "e-2101", introEnd = 30))
        // An intro end of 30 s is 30,000 ms. Position 29,999 ms is before it and 30,000 ms is not,
        // so the end itself does not count.
        assertEquals(listOf(true, false), listOf(29_999L, 30_000L).map(controls::isPositionBeforeEnd))

        component.detailsGraph.playbackDataHolder.updatePlaybackData(PlaybackData.empty.copy(id = "m-1001", introEnd = 0))
        // With an intro end of 0, even position 0 is not before it, so skip intro is not offered.
        assertEquals(false, controls.isPositionBeforeEnd(0))
    }

    @Test
    fun theFavouriteButtonFollowsThePlaybackScreensArgument() {
        // With no key in the handle, the favourites button is on.
        assertEquals(true, viewModel(emptyMap()).isFavouritesEnabled)
        assertEquals(false, viewModel(mapOf("KEY_BUNDLE_NEED_FAVORITE_BUTTON" to false)).isFavouritesEnabled)
    }
}
