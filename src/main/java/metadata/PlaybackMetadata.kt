package metadata

/** What is playing, as the player's analytics report it: a VOD asset or a live channel's program. */
sealed class PlaybackMetadata {
    data class Vod(
        val id: String,
        val name: String,
        val playbackKey: String?,
        val seriesId: String? = null,
        val seasonNumber: Int? = null,
    ) : PlaybackMetadata()

    /** Common shape of the live kinds: channel and program; equal when kind and fields are. */
    sealed class Channel(
        val channelId: String, val programId: String, val channelName: String, val programTitle: String,
    ) : PlaybackMetadata() {
        private val fields get() = listOf(javaClass, channelId, programId, channelName, programTitle)
        override fun equals(other: Any?) = other is Channel && other.fields == fields
        override fun hashCode() = fields.hashCode()
        override fun toString() = "${javaClass.simpleName}$fields"
    }

    class LiveMetadata(channelId: String, programId: String, channelName: String, programTitle: String) :
        Channel(channelId, programId, channelName, programTitle)
    class ProgramMetadata(channelId: String, programId: String, channelName: String, programTitle: String) :
        Channel(channelId, programId, channelName, programTitle)
    class LockedMetadata(channelId: String, programId: String, channelName: String, programTitle: String) :
        Channel(channelId, programId, channelName, programTitle)
    class VirtualChannelMetadata(channelId: String, programId: String, channelName: String, programTitle: String) :
        Channel(channelId, programId, channelName, programTitle)
}
