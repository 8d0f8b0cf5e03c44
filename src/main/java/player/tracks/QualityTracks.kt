/*
 * Turns the player's track information into QualityOption lists for a quality picker.
 * mapSubtitleTracks reads renderer 0, group 0 of a MappedTrackInfo, and mapVideoTracks reads the
 * first group of type 2 from Tracks. Both keep only tracks whose support level is 4 and take each
 * resolution from VideoResolution.fromHeight(format.v). addAutoQuality may then put an AUTO entry
 * at the front, and pickBestPerResolution keeps one option for each resolution.
 */
package player.tracks

import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.trackselection.MappingTrackSelector
import logging.Logger
import androidx.media3.common.Tracks
import model.QualityOption
import model.QualityType
import model.VideoResolution
import model.isSelectedResolution

fun List<QualityOption>.addAutoQuality(
    mappedTrackInfo: MappingTrackSelector.MappedTrackInfo?,
    groupIndex: Int
): List<QualityOption> {
    // A null mappedTrackInfo returns the list unchanged, so callers can chain this call without a
    // null check.
    return mappedTrackInfo?.let { info ->
        val value = map { (it.type as QualityType.Track).index }.toIntArray()
        val supports = info.getAdaptiveSupport(0, 0, value)
        // An AUTO option is prepended only when the adaptive support check returns 16
        if (supports == 16) toMutableList().apply {
            // The AUTO entry uses the enum ordinal as its id and Track(-1) as its type, so it
            // points at no concrete track index.
            val resolution = VideoResolution.AUTO
            add(
                0, QualityOption(
                    id = resolution.ordinal,
                    label = "AUTO",
                    isActive = isSelectedResolution(resolution, groupIndex),
                    resolution = resolution,
                    type = QualityType.Track(-1)
                )
            )
        }.toList() else this
    } ?: this
}

fun mapSubtitleTracks(
    mappedTrackInfo: MappingTrackSelector.MappedTrackInfo?,
    trackSelectionOverride: DefaultTrackSelector.SelectionOverride?
): List<QualityOption> {
    val trackGroups = mappedTrackInfo?.getTrackGroups(0)
    // A null track info or null group array both give an empty list. When the group array is
    // empty, the empty list is returned without logging.
    if (mappedTrackInfo == null || trackGroups == null) {
        Logger.log("mapped track info is null when user select new subtitle")
        return emptyList()
    }
    if (trackGroups.length == 0) return emptyList()
    val trackGroup = trackGroups.get(0)

    // Only tracks whose support level is 4 are mapped
    return List(trackGroup.length) { i ->
        if (mappedTrackInfo.getTrackSupport(0, 0, i) != 4) null
        else {
            val format = trackGroup.getFormat(i)
            val resolution = VideoResolution.fromHeight(format.v)

            QualityOption(
                id = resolution.ordinal,
                label = resolution.label,
                isActive = trackSelectionOverride?.a(i) ?: false,
                bitrate = format.j,
                resolution = resolution,
                type = QualityType.Track(i)
            )
        }
    }.filterNotNull()
}

fun Tracks.mapVideoTracks(): List<QualityOption> {
    // Group type 2 is the one mapped here
    val videoTrackGroup = a().firstOrNull { it.d() == 2 } ?: return emptyList()
    val trackGroup = videoTrackGroup.a()

    return List(trackGroup.length) { i ->
        if (videoTrackGroup.c(i) != 4) null
        else {
            val format = trackGroup.getFormat(i)
            val resolution = VideoResolution.fromHeight(format.v)

            QualityOption(
                id = resolution.ordinal,
                label = resolution.label,
                isActive = false,
                bitrate = format.j,
                resolution = resolution,
                type = QualityType.Track(i)
            )
        }
    }.filterNotNull()
}

/**
 * Groups keep the order in which each resolution first appears, and the first option with the
 * highest bitrate wins. For example, 720p at 2000 and 3000 plus 1080p at 5000 give 720p at 3000
 * and 1080p at 5000.
 */
fun List<QualityOption>.pickBestPerResolution(): List<QualityOption> =
    groupBy { it.resolution }
        .mapNotNull { (_, options) -> options.maxByOrNull { it.bitrate } }
