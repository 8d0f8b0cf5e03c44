package com.ixdezo.tv.ui.details.assetDetails

import androidx.lifecycle.SavedStateHandle
import com.ixdezo.tv.di.AppComponent
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.runBlocking
import live.LiveBackendRule
import live.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The details' buttons for a signed-in viewer: the backend keeps what they change, and a new screen shows it. */
@RunWith(RobolectricTestRunner::class)
class AssetDetailsActionsTest {
    @get:Rule
    val backend = LiveBackendRule()

    private val component = (RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent() as AppComponent

    private fun details(id: String) = (component.createHiltViewModel(
        AssetDetailsViewModel::class.java, SavedStateHandle(mapOf("vod_id" to id, "type" to "MOVIE")),
    ) as AssetDetailsViewModel).also { vm -> assertTrue(idleUntil { vm.details != null }) }

    @Test
    fun favouriteAndReactionsAreKeptByTheBackend() {
        runBlocking { component.data.authInteractor.loginByContract("100200300", "secret") }
        val movie = details("m-1003")
        val likes = movie.details!!.likeCount
        assertEquals(false, movie.details!!.isInWatchList)

        movie.toggleFavorite()
        assertTrue(idleUntil { movie.details?.isInWatchList == true })
        movie.like()
        assertTrue(idleUntil { movie.details?.isLiked == true })

        val again = details("m-1003").details!!
        assertEquals(listOf(true, true, likes + 1), listOf(again.isInWatchList, again.isLiked, again.likeCount))
    }
}
