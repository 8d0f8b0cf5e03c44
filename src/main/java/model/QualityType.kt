package model

/** Where a quality comes from: a track of the playing stream (by index), a file of its own, or unknown. */
sealed class QualityType {
    data class Track(val index: Int) : QualityType()

    data object File : QualityType()

    data object Undefined : QualityType()
}
