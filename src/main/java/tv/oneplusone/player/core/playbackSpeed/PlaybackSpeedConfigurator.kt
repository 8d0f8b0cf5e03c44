package tv.oneplusone.player.core.playbackSpeed

/** The playback speeds the player offers; an option's id is its value as text. */
class PlaybackSpeedConfigurator {
    enum class SpeedValue(val value: Float) {
        SLOWEST(0.5f), SLOW(0.75f), NORMAL(1f), FAST(1.25f), FASTER(1.5f), FASTEST(2f);

        val id: String get() = value.toString()
    }

    /** The normal speed as (name, id), named [normalName]. */
    fun getCurrentDefaultPlaybackSpeedValue(normalName: String): Pair<String, String> =
        normalName to SpeedValue.NORMAL.id
}
