/*
 * Builds VodDetails for a series whose lastViewed entry is an episode. It maps them with
 * PlaybackDataMapper.fromVodDetails as an EPISODE and checks which values come from the details
 * and which from lastViewed.
 */
package asset.mapper

import com.commonWildfire.dto.assets.AssetType
import com.commonWildfire.dto.assets.ParentalRating
import com.ixdezo.android.domain.model.asset.Asset
import com.ixdezo.android.domain.model.play.enums.StreamType
import com.ixdezo.tv.common.model.vod.LastViewed
import com.ixdezo.tv.common.model.vod.VodDetails
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** An episode's details become the playback data its player starts from. */
class PlaybackDataMapperTest {
    @Test
    fun anEpisodePlaysTheViewedEpisodeFromItsLastPosition() {
        // The show's own id is s-2001, but lastViewed names e-2102 with its external id; the
        // asserts below expect the playback ids from lastViewed.
        val details = VodDetails.DEFAULT.copy(
            id = "s-2001", name = "Harbor Lights", providerName = "Studio Lumen", assetType = AssetType.TvShow,
            parentalRating = ParentalRating("12"), introEnd = null, isPurchased = true, lastLocation = 600,
            closingCreditsStart = 2550, seasonNumber = 1, episodeNumber = 2, episodeName = "Departure",
            lastViewed = LastViewed("e-2102", "ext-e-2102", AssetType.TvEpisode, "Departure"),
        )

        val data = PlaybackDataMapper().fromVodDetails(details, Asset.AssetType.EPISODE)

        assertEquals("e-2102", data.id)
        assertEquals("ext-e-2102", data.externalId)
        assertEquals("Studio Lumen", data.provider)
        assertEquals("12", data.parentalRatingValue)
        // introEnd is null in the details and comes out as 0.
        assertEquals(0, data.introEnd)
        assertEquals(true, data.purchased)
        assertTrue(data.isAuthRequired)
        val vod = data.vodAdditional!!
        assertEquals(StreamType.Video, vod.streamType)
        // Season 1, episode 2, resume point 600 and credits start 2550 are copied unchanged into
        // vodAdditional, whose stream type is Video.
        assertEquals(listOf(1, 2, 600, 2550), listOf(vod.seasonNumber, vod.episodeNumber, vod.lastLocation, vod.closingCreditsStart))
        assertEquals("Departure", vod.episodeName)
    }
}
