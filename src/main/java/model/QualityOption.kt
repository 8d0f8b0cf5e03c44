package model

/** A video quality the user can pick; id is its resolution's ordinal, bitrate in bit/s. */
data class QualityOption(
    val id: Int,
    val label: String,
    val isActive: Boolean,
    val bitrate: Int = 0,
    val resolution: VideoResolution,
    val type: QualityType,
)
