package com.brimetec.data.asset

import org.junit.Rule
import live.LiveBackendRule
import com.ixdezo.tv.di.DataGraph
import com.ixdezo.tv.ui.splashscreen.AutoLoginUseCase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Playback asks the asset source for the episode after the current one, as LoadNewEpisodeUseCase does. */
@RunWith(RobolectricTestRunner::class)
class NextEpisodeSourceTest {
    @get:Rule
    val backend = LiveBackendRule(ioInPlace = false, syncAreas = false)

    @Test
    fun aSeriesNextEpisodeIsFoundWithItsSeasonAndNumber() {
        val data = DataGraph(RuntimeEnvironment.getApplication())
        AutoLoginUseCase(data.loginRepository, data.wfSession, data.profileManager).splashNavigator.blockingGet()

        // Episode 1 of season 1 plays; the next one sits at offset 1, one at a time.
        val next = data.assetSourceRepository.getTvShowSeason("s-2001", 1, 1, 1).blockingGet().single()
        assertEquals(listOf("e-2102", 1, 2), listOf(next.id, next.seasonNumber, next.episodeNumber))
    }
}
