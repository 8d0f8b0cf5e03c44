package playable

/** A playback speed the settings offer: its id (the value) and its name. */
data class PlaybackSpeedOption(val id: String, val name: String)
