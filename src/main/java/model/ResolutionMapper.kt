package model

/** Matches qualities against the selected resolution value (negative: AUTO). */
object ResolutionMapper {
    fun isSelected(resolution: VideoResolution, selectedResolution: Int): Boolean =
        isSelectedResolution(resolution, selectedResolution)

    fun matches(resolution: VideoResolution, selectedResolution: Int): Boolean =
        isSelectedResolution(resolution, selectedResolution)
}
