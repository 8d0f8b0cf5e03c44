package sources

import metadata.PlaybackMetadata
import playeranalytics.MetadataListener

/** What the player analytics read about the user, device and session, and the current playback metadata. */
interface AnalyticsSource {
    fun isLoggedIn(): Boolean
    fun getUserType(): String
    fun getSessionId(): String
    fun getConfigVersion(): String
    fun getAppName(): String
    fun getSdkVersion(): String
    fun getUserId(): String
    fun getDeviceId(): String
    fun getConnectionType(): String
    fun getMetadata(): PlaybackMetadata?
    fun setMetadata(metadata: PlaybackMetadata)
    fun updateMetadata(transform: (PlaybackMetadata) -> PlaybackMetadata?)
    fun addListener(listener: MetadataListener)
}
