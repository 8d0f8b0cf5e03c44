/*
 * Builds user-facing quality and subtitle lists from track data and applies user choices to a
 * DefaultTrackSelector. Selector edits follow one pattern: take the builder from H(), chain
 * renderer-indexed calls on it, then pass it to g0. setVideoRenderersEnabled is the exception,
 * passing F() to m instead. Video choices always target renderer index 0 and its first track
 * group. Subtitle lookup and selection are delegated to SubtitleTrackSelectorHelper.
 */
package app.playback

import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.trackselection.MappingTrackSelector
import logging.Logger
import model.PreferredTrack
import model.QualityOption
import model.QualityType
import model.ResolutionMapper
import model.SubtitleOption
import quality.QualityNameProvider
import player.tracks.addAutoQuality
import player.tracks.mapSubtitleTracks
import model.PlaybackTrack
import model.VideoResolution

class TrackSelectionHelper(
    private val qualityNameProvider: QualityNameProvider,
    private val subtitleTrackSelectorHelper: SubtitleTrackSelectorHelper,
) {
    class ResolutionComparator : Comparator<QualityOption> {
        override fun compare(x: QualityOption, y: QualityOption) =
            compareValues(x.id, y.id)
    }

    /**
     * The arguments are swapped, so sorting puts the highest resolution first.
     */
    class ReverseResolutionComparator : Comparator<PlaybackTrack> {
        override fun compare(first: PlaybackTrack, second: PlaybackTrack) =
            compareValues(second.resolution, first.resolution)
    }

    private fun setRendererEnabled(
        index: Int,
        trackSelector: DefaultTrackSelector,
        isEnabled: Boolean
    ) {
        // isEnabled is inverted before z0, so enabling passes false and disabling passes true; n0
        // then runs for the same index before the builder goes to g0.
        trackSelector.H().z0(index, !isEnabled)
            .n0(index)
            .apply(trackSelector::g0)
    }

    fun disableVideo(trackSelector: DefaultTrackSelector) =
        setRendererEnabled(0, trackSelector, false)

    fun enableVideo(trackSelector: DefaultTrackSelector) =
        setRendererEnabled(0, trackSelector, true)

    fun disableSubtitles(trackSelector: DefaultTrackSelector) =
        setRendererEnabled(2, trackSelector, false)


    fun selectVideoOverride(
        resolution: Int,
        trackSelector: DefaultTrackSelector
    ) {
        val mappedTrackInfo = trackSelector.currentMappedTrackInfo
        val trackGroups = mappedTrackInfo?.getTrackGroups(0) ?: run {
            Logger.warn("mapped track info is null when user select new subtitle")
            return
        }
        // resolution is used as a track index inside group 0, not as a height; findResolutionIndex
        // turns a resolution value into such an index.
        val resolutionOverride = DefaultTrackSelector.SelectionOverride(0, resolution)
        val param = trackSelector.H()
        param.z0(0, false).A0(
            0, trackGroups,
            resolutionOverride
        )
        trackSelector.g0(param)
    }

    fun findResolutionIndex(
        trackSelector: DefaultTrackSelector,
        resolution: Int
    ): Int? {
        val targetResolution = VideoResolution.fromValue(resolution)
        val mappedTrackInfo = trackSelector.currentMappedTrackInfo ?: return null
        val trackGroups = mappedTrackInfo.getTrackGroups(0) ?: return null
        // Lists the formats of the first group of renderer 0, so the returned index counts
        // positions within that group.
        val videoTrack = (0 until minOf(trackGroups.length, 1)).map { trackGroups.get(it) }.flatMap { group ->
            (0 until group.length).map { trackIndex -> group.getFormat(trackIndex) }
        }
        // Returns -1 when no format's v falls in the target height range, including when renderer
        // 0 has no groups; it returns null only when the selector has no mapped info.
        return videoTrack.indexOfFirst { format ->
            targetResolution.heightRange.contains(format.v)
        }
    }

    fun selectVideoResolution(
        selectedResolution: Int,
        trackSelector: DefaultTrackSelector,
    ) {
        val mappedTrackInfo = trackSelector.currentMappedTrackInfo
        val trackGroups = mappedTrackInfo?.getTrackGroups(0) ?: run {
            Logger.warn("mapped track info is null when user select new subtitle")
            return
        }
        val resolutionIndex = findResolutionIndex(trackSelector, selectedResolution)
        // A null or -1 index falls back to track 0, so a resolution that no format matches selects
        // the group's first track.
        val resolutionOverride = DefaultTrackSelector.SelectionOverride(0, resolutionIndex?.takeIf { it >= 0 } ?: 0)
        val parameters = trackSelector.H()
        parameters.z0(0, false).A0(
            0, trackGroups,
            resolutionOverride
        )
        trackSelector.g0(parameters)
    }

    fun getQualityOptions(
        qualities: MappingTrackSelector.MappedTrackInfo?,
        index: Int,
        resolutionOverride: DefaultTrackSelector.SelectionOverride?
    ): List<QualityOption> {
        // Grouping by label runs before qualityNameProvider names are applied, so options collapse
        // by their incoming labels, and each label keeps its lowest-bitrate option.
        return mapSubtitleTracks(qualities, resolutionOverride)
            .addAutoQuality(qualities, index)
            .selectLowestPerGroup()
            .map { option -> option.copy(label = qualityNameProvider.getQualityName(option.resolution)) }
    }

    fun getVideoQualities(
        tracks: List<PlaybackTrack>,
        selectedResolution: Int,
    ): List<QualityOption> {
        // Keeps one option per distinct resolution, first occurrence first; for example, tracks at
        // 720, 1080 and 720 give two options, which are then ordered ascending by id.
        val sortedList = tracks.distinctBy { it.resolution }.map { track ->
            val videoResolution = VideoResolution.fromValue(track.resolution)
            QualityOption(
                videoResolution.ordinal,
                videoResolution.label,
                ResolutionMapper.isSelected(videoResolution, selectedResolution),
                resolution = videoResolution,
                type = QualityType.File,
            )
        }.sortedWith(ResolutionComparator())
        // When no option matched selectedResolution, the first option after sorting is marked
        // active instead; an empty list is returned unchanged.
        if (sortedList.firstOrNull { it.isActive } != null) return sortedList
        return when {
            sortedList.isNotEmpty() -> {
                val newList = sortedList.mapIndexed { index, item ->
                    if (index == 0) item.copy(
                        isActive = true
                    ) else item
                }
                newList
            }

            else -> sortedList
        }
    }

    fun getAudioTrackInfo(mappedTrackInfo: MappingTrackSelector.MappedTrackInfo?): List<SubtitleOption> {
        // Drops any format whose a, b or d is null; the remaining formats map to SubtitleOption
        // with an empty fourth argument.
        return subtitleTrackSelectorHelper.getSubtitleTracks(mappedTrackInfo).mapNotNull { format ->
            if (format.a == null || format.b == null || format.d == null) {
                null
            } else {
                SubtitleOption(
                    format.a!!,
                    format.b!!,
                    format.d!!,
                    ""
                )
            }
        }
    }

    private fun List<QualityOption>.selectLowestPerGroup(): List<QualityOption> {
        // groupBy keeps labels in first-seen order, and minByOrNull keeps the first of several
        // equal-bitrate variants.
        return groupBy { it.label }.mapNotNull { (_, variants) ->
            variants.minByOrNull { it.bitrate }
        }
    }

    fun selectPreferredTrack(
        tracks: List<PlaybackTrack>,
        preferredLanguageId: String,
        resolution: Int
    ): PreferredTrack {
        // Example: en 720, en 1080 and fr 480 sort to en 1080, en 720, fr 480, and distinctBy
        // reduces them to en 1080 and fr 480.
        val distinctAudioTracks =
            tracks.sortedWith(ReverseResolutionComparator()).distinctBy { it.languageId }
        val distinctVideoTracks = tracks.distinctBy { it.resolution }
        // A negative resolution matches on language alone, and a blank language matches on
        // resolution alone; otherwise both must match. With no match, the first
        // distinctAudioTracks entry is returned, and an empty tracks list makes first() throw
        // NoSuchElementException.
        val preferred = when {
            resolution < 0 -> distinctAudioTracks.firstOrNull { it.languageId == preferredLanguageId }
            preferredLanguageId.isBlank() -> distinctVideoTracks.firstOrNull { it.matchesResolution(resolution) }
            else -> tracks.firstOrNull { it.languageId == preferredLanguageId && it.matchesResolution(resolution) }
        } ?: return PreferredTrack(
            distinctAudioTracks.first().url,
            distinctAudioTracks.first().languageId,
            distinctAudioTracks.first().bandwidth
        )
        return PreferredTrack(
            preferred.url,
            preferred.languageId,
            preferred.bandwidth,
        )
    }

    fun selectSubtitle(subtitleId: String, trackSelector: DefaultTrackSelector) {
        subtitleTrackSelectorHelper.selectSubtitleLanguage(trackSelector, subtitleId)
    }

    fun setVideoRenderersEnabled(isEnabled: Boolean, trackSelector: DefaultTrackSelector) {
        // Renderers 0 and 1 both get the same inverted flag through z0.
        trackSelector.m(
            trackSelector.H().z0(0, !isEnabled)
                .z0(1, !isEnabled)
                .F()
        )
    }

    companion object
}
