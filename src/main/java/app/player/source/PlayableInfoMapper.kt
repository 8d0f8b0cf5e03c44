/*
 * Converts a domain PlayableInfo into the ExoPlayableInfo the player consumes. mapSingle delegates
 * to toPlayerSource, which builds the result from the playback list (first file URL plus one
 * StreamInfo per file), the subtitle and audio lists, and the user defaults read from the injected
 * storage on each call. Absent optional lists become empty lists, and a null play type falls back
 * to VIDEO.
 */
package app.player.source

import com.ixdezo.android.domain.model.live.epg.PlayType
import com.ixdezo.android.domain.model.play.DrmInfo
import com.ixdezo.android.domain.model.play.PlayableFile
import com.ixdezo.android.domain.model.play.PlayableInfo
import app.mapper.SingleMapper
import playable.AudioTrackOption
import playable.ExoPlayableInfo
import model.SubtitleOption
import userdefaults.UserDefaultsStorage
import tv.oneplusone.player.core.model.ExoPlayType
import tv.oneplusone.player.core.model.StreamInfo

class PlayableInfoMapper(private val settingsPreference: UserDefaultsStorage) : SingleMapper<PlayableInfo, ExoPlayableInfo> {

    /**
     * An empty playback list gives an empty string here, not null.
     */
    private fun List<PlayableFile>.firstFileUrl(): String {
        return firstOrNull()?.url ?: ""
    }

    /**
     * A null audioLocalizations list maps to an empty list.
     */
    private fun PlayableInfo.toAudioTracks(): List<AudioTrackOption> {
        audioLocalizations?.map {
            AudioTrackOption(
                id = it.id,
                title = it.language,
                isSelected = playbackList.firstOrNull()?.language?.id == it.id
            )
        }?.let { return it }
        return emptyList()
    }

    private fun PlayType.toExoPlayType() = when (this) {
        PlayType.VIDEO -> ExoPlayType.VIDEO
        PlayType.LIVE -> ExoPlayType.LIVE
        PlayType.SILENCE -> ExoPlayType.SILENCE
        PlayType.AD -> ExoPlayType.AD
    }

    private fun PlayableInfo.toSubtitleTracks(): List<SubtitleOption> {
        // Subtitles without a URL are dropped first, so the url!! below cannot throw; a null
        // subtitles list gives an empty list.
        this.subtitles
            ?.filter { it.url != null }
            ?.map {
                SubtitleOption(
                    id = it.language.id,
                    title = it.language.title,
                    name = it.language.name,
                    url = it.url!!
                )
            }?.let { return it }
        return emptyList()
    }

    private fun List<PlayableFile>.toStreamInfos() = map {
        val url: String? = it.url
        // A file with no language gets an empty audio id rather than null.
        val language: String? = it.language?.id ?: ""
        // A missing resolution gives -1 for both height and width, so a file without resolution
        // becomes a 0-sized marker of width -1, height -1.
        val downloadHeight = it.resolution?.height ?: -1
        val downloadWidth = it.resolution?.width ?: -1
        val drmInfo: DrmInfo? = it.drmInfo
        StreamInfo(
            url = url,
            audio = language,
            width = downloadWidth,
            height = downloadHeight,
            drmInfo = drmInfo
        )
    }

    private fun PlayableInfo.toPlayerSource(): ExoPlayableInfo {
        val url = playbackList.firstFileUrl()
        // Every mapped item is built with autoplay on and caching off, whatever the source holds.
        return ExoPlayableInfo(
            url = url,
            contentId = contentId,
            streams = playbackList.toStreamInfos(),
            isAutoPlay = true,
            needToResolveUrl = needToResolveUrl,
            isCaching = false,
            lastPositionSec = lastPositionSec.toLong(),
            subtitles = toSubtitleTracks(),
            audio = toAudioTracks(),
            userDefaults = settingsPreference.getUserDefaults(),
            playbackConfig = playbackConfig,
            exoPlayType = playType?.toExoPlayType() ?: ExoPlayType.VIDEO,
            isAutoResolutionAvailable = isAutoPlay
        )
    }

    override fun mapSingle(source: PlayableInfo): ExoPlayableInfo {
        return source.toPlayerSource()
    }

}
