package playable

import tv.oneplusone.player.core.model.AudioTrackType

/** An audio track the viewer can choose: its id, shown title, source language, kind, and whether it plays. */
data class AudioTrackOption(
    val id: String,
    val title: String = "",
    val source: String = "",
    val type: AudioTrackType? = null,
    val isSelected: Boolean = false,
)
