package com.commonWildfire.dto.play.mapper

import com.commonWildfire.dto.play.Catchup
import com.commonWildfire.dto.play.MediaInfo
import asset.mapper.toAudioLocalizations
import com.ixdezo.android.domain.model.live.epg.PlayType
import com.ixdezo.android.domain.model.play.PlayableFile
import com.ixdezo.android.domain.model.play.PlayableInfo

/**
 * What the player is given (with the stream's audio tracks): a VOD plays its stream from the last position (the start when none),
 * seekable; a live channel plays its broadcast from now, not seekable; a catch-up plays the archive
 * stream of a past programme, seekable. No stream gives an empty playback list.
 */
class PlayableInfoResponseMapper {
    fun mapVodPlayable(source: MediaInfo): PlayableInfo {
        val position = source.lastLocation.coerceAtLeast(0)
        return PlayableInfo(
            playbackList = files(source.url),
            startPosition = position,
            playType = PlayType.VIDEO,
            contentId = source.assetId,
            lastPositionSec = position,
            audioLocalizations = source.audioTracks.toAudioLocalizations(),
        )
    }

    fun mapLiveChannelPlayable(source: MediaInfo): PlayableInfo = PlayableInfo(
        playbackList = files(source.url),
        isSeekable = false,
        playType = PlayType.LIVE,
        contentId = source.assetId,
        audioLocalizations = source.audioTracks.toAudioLocalizations(),
    )

    fun map(source: Catchup): PlayableInfo = PlayableInfo(
        playbackList = files(source.url),
        playType = PlayType.VIDEO,
        contentId = source.assetId,
    )

    private fun files(url: String?): List<PlayableFile> = url?.takeIf { it.isNotBlank() }?.let { listOf(PlayableFile(it)) }.orEmpty()
}
