/*
 * Lists WebVTT subtitle formats and forces one into a DefaultTrackSelector. Listing walks every
 * group of renderer index 2 and keeps formats whose k is "text/vtt". Selecting walks every
 * renderer but acts only on those of type 3. Within each group it takes the first VTT track whose
 * a equals the requested language and writes an override through the selector's parameters
 * builder. Nothing is cached, so each call reads the selector's current mapped track info.
 */
package app.playback

import androidx.media3.exoplayer.source.TrackGroupArray
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.trackselection.MappingTrackSelector
import androidx.media3.common.Format
import logging.Logger
import androidx.media3.common.TrackGroup

class SubtitleTrackSelectorHelper {
    /**
     * The match is exact and case-sensitive, and a null a never equals the non-null language.
     */
    private fun isVttTrackWithLanguage(format: Format, language: String) =
        format.k == "text/vtt" && language == format.a

    /**
     * Appends in track order and ignores language, so a caller looping over groups gets formats in
     * group-then-track order.
     */
    private fun collectVttFormats(group: TrackGroup, acc: ArrayList<Format>) {
        for (i in 0 until group.length) {
            val fmt = group.getFormat(i)
            if (fmt.k == "text/vtt") acc.add(fmt)
        }
    }

    private fun selectVttTrackGroup(
        trackSelector: DefaultTrackSelector,
        index: Int,
        trackGroups: TrackGroupArray,
        groupIdx: Int,
        language: String
    ) {
        val group = trackGroups.get(groupIdx)
        // Only the first matching track in this group is used, because the method returns right
        // after committing it.
        for (k in 0 until group.length) {
            val format = group.getFormat(k)
            if (isVttTrackWithLanguage(format, language)) {
                // The builder from H() goes through m0, then A0 and z0, and only then reaches g0;
                // all three edits land on this one builder.
                val params = trackSelector.H()
                applyGroupOverride(params, index, trackGroups)
                val override = createSelectionOverride(groupIdx, k)
                applyOverride(params, override, index, trackGroups)
                trackSelector.g0(params)
                return
            }
        }
    }

    private fun selectVttTracks(
        trackSelector: DefaultTrackSelector,
        index: Int,
        mappedInfo: MappingTrackSelector.MappedTrackInfo,
        language: String
    ) {
        val trackGroups = mappedInfo.getTrackGroups(index)
        // Every group is tried, so when several groups hold a matching track, the H()-to-g0
        // sequence runs once for each of them, in group order.
        for (j in 0 until trackGroups.length) {
            selectVttTrackGroup(trackSelector, index, trackGroups, j, language)
        }
    }

    private fun selectSubtitleRenderer(
        trackSelector: DefaultTrackSelector,
        index: Int,
        mappedTrackInfo: MappingTrackSelector.MappedTrackInfo,
        language: String
    ) {
        when (mappedTrackInfo.getRendererType(index)) {
            // 3 is the text track type
            3 -> selectVttTracks(trackSelector, index, mappedTrackInfo, language)
        }
    }

    /**
     * Returns an empty list both for null info, after logging a warning, and when no group holds a
     * VTT format; unlike selection, this path does no language filtering.
     */
    fun getSubtitleTracks(mappedTrackInfo: MappingTrackSelector.MappedTrackInfo?): List<Format> {
        // Subtitle tracks are read from renderer index 2
        val group = mappedTrackInfo?.getTrackGroups(2) ?: run {
            Logger.warn("mapped track info is null when user select new subtitle")
            return emptyList()
        }

        val suitableFormats = ArrayList<Format>()
        for (i in 0 until group.length) {
            collectVttFormats(group.get(i), suitableFormats)
        }

        return suitableFormats
    }

    fun selectSubtitleLanguage(defaultTrackSelector: DefaultTrackSelector, langIsoCode: String) {
        // Without mapped track info nothing is selected and nothing is logged.
        val mappedTrackInfo = defaultTrackSelector.currentMappedTrackInfo ?: return
        for (index in 0 until mappedTrackInfo.rendererCount) {
            selectSubtitleRenderer(defaultTrackSelector, index, mappedTrackInfo, langIsoCode)
        }
    }

    private fun applyGroupOverride(
        params: DefaultTrackSelector.Parameters.Builder,
        index: Int,
        trackGroups: TrackGroupArray
    ) {
        params.m0(index, trackGroups)
    }

    /**
     * The override names a single track: track k of group groupIdx within the renderer.
     */
    private fun createSelectionOverride(groupIdx: Int, k: Int): DefaultTrackSelector.SelectionOverride =
        DefaultTrackSelector.SelectionOverride(groupIdx, k)

    private fun applyOverride(
        params: DefaultTrackSelector.Parameters.Builder,
        override: DefaultTrackSelector.SelectionOverride,
        index: Int,
        trackGroups: TrackGroupArray
    ) {
        params.A0(index, trackGroups, override).z0(index, false)
    }
}
