package setting

import model.QualityType

/**
 * A player setting the viewer chose, as the settings applier applies it: a speed, a quality (its
 * source and index), an audio track or a subtitle (an empty key turns it off), each by its key.
 */
sealed class SelectableSetting {
    abstract val key: String

    data class Speed(override val key: String, val speed: Float) : SelectableSetting()
    data class Quality(override val key: String, val qualityType: QualityType, val index: Int) : SelectableSetting()
    data class Audio(override val key: String) : SelectableSetting()
    data class Subtitle(override val key: String, val label: String) : SelectableSetting()
}
