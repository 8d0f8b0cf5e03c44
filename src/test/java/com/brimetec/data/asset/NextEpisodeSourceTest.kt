package com.brimetec.data.asset

import live.pointAppAt
import backendstub.BackendServer
import com.ixdezo.tv.di.DataGraph
import com.ixdezo.tv.ui.splashscreen.AutoLoginUseCase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.nio.file.Path

/** Playback asks the asset source for the episode after the current one, as LoadNewEpisodeUseCase does. */
@RunWith(RobolectricTestRunner::class)
class NextEpisodeSourceTest {
    private val backend = BackendServer.start(0, Path.of("stubs/backend/data.json"))

    @After
    fun stop() = backend.stop()

    @Test
    fun aSeriesNextEpisodeIsFoundWithItsSeasonAndNumber() {
        pointAppAt(backend.baseUrl())
        val data = DataGraph(RuntimeEnvironment.getApplication())
        AutoLoginUseCase(data.loginRepository, data.wfSession, data.profileManager).splashNavigator.blockingGet()

        // Episode 1 of season 1 plays; the next one sits at offset 1, one at a time.
        val next = data.assetSourceRepository.getTvShowSeason("s-2001", 1, 1, 1).blockingGet().single()
        assertEquals(listOf("e-2102", 1, 2), listOf(next.id, next.seasonNumber, next.episodeNumber))
    }
}
