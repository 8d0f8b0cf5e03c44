/*
 * Calls the mapper extensions toAssetType, toAudioLocalizations and toPlayOptions directly on
 * plain values, so it runs as plain JUnit with no runner or backend.
 */
package asset.mapper

import com.commonWildfire.dto.assets.AssetType
import com.commonWildfire.dto.assets.PlayOptionResponse
import com.commonWildfire.dto.play.AudioTrackMediaSource
import com.ixdezo.android.domain.model.asset.Asset
import com.ixdezo.android.domain.model.asset.PlayOptions
import com.ixdezo.android.domain.model.asset.info.AudioLocalization
import org.junit.Assert.assertEquals
import org.junit.Test

/** Backend asset kinds, audio tracks and play options as the player and details take them. */
class AssetMappingsTest {
    @Test
    fun seriesPlayAsEpisodesAndMissingTracksAndOptionsFallBack() {
        // Show and episode kinds both map to EPISODE, a YouTube asset to MOVIE and a crew entry to
        // NONE.
        assertEquals(listOf(Asset.AssetType.EPISODE, Asset.AssetType.EPISODE, Asset.AssetType.MOVIE, Asset.AssetType.NONE),
            listOf(AssetType.TvShow, AssetType.TvEpisode, AssetType.YouTubeAsset, AssetType.Crew).map { it.toAssetType() })
        // A track built with no arguments is kept, as a localization of two empty strings.
        assertEquals(listOf(AudioLocalization("uk", "Українська"), AudioLocalization("", "")),
            listOf(AudioTrackMediaSource("uk", "Українська"), AudioTrackMediaSource()).toAudioLocalizations())
        // A null track list gives an empty list, and a null play-option response gives
        // PlayOptions.UNKNOWN.
        assertEquals(emptyList<AudioLocalization>(), (null as List<AudioTrackMediaSource>?).toAudioLocalizations())
        assertEquals(PlayOptions.UNKNOWN, (null as PlayOptionResponse?).toPlayOptions())
    }
}
