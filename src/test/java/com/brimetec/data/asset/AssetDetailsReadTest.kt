/*
 * Builds a DataGraph on the Robolectric application and signs in through AutoLoginUseCase before
 * each test. It then reads details, a season page, crew-related titles and the last location
 * through assetRepository against the backend rule. The second test writes a last location through
 * the network service and reads it back through the repository.
 */
package com.brimetec.data.asset

import org.junit.Rule
import live.LiveBackendRule
import com.commonWildfire.dto.assets.AssetType
import com.commonWildfire.dto.assets.TvShow
import com.ixdezo.android.domain.model.play.LastLocationPlayerStatus
import com.ixdezo.tv.di.DataGraph
import com.ixdezo.tv.ui.splashscreen.AutoLoginUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Asset details, a season's episodes, crew-related titles and the last location, read from the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class AssetDetailsReadTest {
    @get:Rule
    val backend = LiveBackendRule(ioInPlace = false, syncAreas = false)
    private lateinit var data: DataGraph

    @Before
    fun start() {
        data = DataGraph(RuntimeEnvironment.getApplication())
        // Blocks until the auto-login chain completes, so each test's repository calls run after
        // sign-in.
        AutoLoginUseCase(data.loginRepository, data.wfSession, data.profileManager).splashNavigator.blockingGet()
    }

    @Test
    fun aSeriesDetailsAndItsSeasonPageComeFromTheBackend() {
        val show = data.assetRepository.getAssetDetails("s-2001", "vod").blockingGet()
        // getAssetDetails gives a TvShow for a series id.
        assertTrue(show is TvShow)
        assertEquals("Harbor Lights", show.name)

        // The season page asked for here holds just the one episode e-2102.
        val page = data.assetRepository.getTvShowSeason("s-2001", 1, 1, 1).blockingGet()
        assertEquals(listOf("e-2102"), page.map { it.id })
        assertEquals(AssetType.TvEpisode, page[0].type)
    }

    @Test
    fun theLastLocationSavedForAnAssetIsReadBack() {
        // With nothing posted, the repository gives -1. After a PAUSED post at 620 through
        // wildfireNetworkService, it gives 620, so that write is visible to assetRepository.
        assertEquals(-1, data.assetRepository.getLastLocation("m-1001").blockingGet())
        data.wildfireNetworkService.postLastLocation("m-1001", LastLocationPlayerStatus.PAUSED, 620).blockingGet()
        assertEquals(620, data.assetRepository.getLastLocation("m-1001").blockingGet())
        // The titles related to crew-1 must include m-1001.
        assertTrue(data.assetRepository.getCrewRelatedAssets("crew-1").blockingGet().any { it.id == "m-1001" })
    }
}
