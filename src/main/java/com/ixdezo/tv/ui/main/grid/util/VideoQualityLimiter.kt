/*
 * Limits or frees the video size a DefaultTrackSelector may pick. Both methods do nothing for a
 * null selector. setLowestVideoResolution also does nothing until track info is mapped.
 */
package com.ixdezo.tv.ui.main.grid.util

import androidx.media3.common.Format
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector

class VideoQualityLimiter {
    fun clearVideoSizeLimit(selector: DefaultTrackSelector?) {
        selector?.apply {
            // Removes any size cap, including one set by setLowestVideoResolution.
            setParameters(buildUponParameters().clearVideoSizeConstraints())
        }
    }

    fun setLowestVideoResolution(selector: DefaultTrackSelector?) {
        selector?.run {
            // Reads the track groups of renderer index 0 and looks only at the first group.
            currentMappedTrackInfo?.getTrackGroups(VIDEO_TRACK_RENDERING_INDEX)?.let { trackGroups ->
                val trackGroup = trackGroups[0]
                var min: Format? = null
                for (index in 0 until trackGroup.length) {
                    val newItem = trackGroup.getFormat(index)
                    if (min == null) {
                        min = newItem
                    } else if (newItem.width < min.width && newItem.height < min.height) {
                        min = newItem
                    }
                }
                min?.let {
                    // Caps the selector at the chosen format's width and height.
                    setParameters(
                        buildUponParameters().setMaxVideoSize(it.width, it.height)
                    )
                }
            }
        }
    }

    companion object {
        private const val VIDEO_TRACK_RENDERING_INDEX: Int = 0
    }
}
