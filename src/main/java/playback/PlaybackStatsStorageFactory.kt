package playback

import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps the playback stats of the running process, one entry per playback session.
 */
class PlaybackStatsStorageFactory private constructor() {
    private val stats = ConcurrentHashMap<String, Map<String, Any>>()

    /** Starts the process with an empty storage. */
    fun initialize() = stats.clear()

    companion object {
        private val instance = PlaybackStatsStorageFactory()

        @JvmStatic
        fun getInstance() = instance
    }
}
