/*
 * Answers analytics queries by reading the profile, local storage, network connection and remote
 * player config at the moment of each call, with a few fixed strings. It also holds the latest
 * PlaybackMetadata and pushes each new value to listeners in the order they registered.
 * setMetadata replaces the value outright, while updateMetadata derives the new value from the
 * current one.
 */
package playback.metadata

import app.player2.RemotePlayerConfigSource
import com.ixdezo.tv.util.connection.ConnectionManager
import com.brimetec.data.local.LocalStorage
import com.brimetec.data.local.ProfileManager
import userdefaults.UserDefaultsStorage
import sources.AnalyticsSource
import playeranalytics.MetadataListener
import metadata.PlaybackMetadata

class AnalyticsMetadataProvider(
    private val userDefaultsStorage: UserDefaultsStorage,
    private val profileManager: ProfileManager,
    private val localStorage: LocalStorage,
    private val networkConnectionManager: ConnectionManager,
    private val remotePlayerEngineConfigProvider: RemotePlayerConfigSource
) : AnalyticsSource {
    /**
     * Null until the first setMetadata call; while it is null, updateMetadata does nothing.
     */
    private var currentMetadata: PlaybackMetadata? = null
    /**
     * Listeners are only ever added. A listener added twice is notified twice per change.
     */
    private val listeners = mutableListOf<MetadataListener>()

    override fun isLoggedIn(): Boolean {
        return profileManager.active.isLoggedIn
    }

    override fun getUserType(): String {
        return when {
            // Decided by LocalStorage's anonymity flag alone; every other case reports
            // "Authorized".
            localStorage.isAnonymous -> "Anonymous"
            else -> "Authorized"
        }
    }

    override fun getSessionId(): String {
        return userDefaultsStorage.getUserDefaults().sessionId.toString()
    }

    override fun getConfigVersion(): String {
        // Reports "Local" when the remote source returns no config.
        return remotePlayerEngineConfigProvider.getPlayerEngineConfig()?.configVersion ?: "Local"
    }

    override fun getAppName(): String {
        return "Sample Streaming"
    }

    override fun getSdkVersion(): String {
        return "1.22.1"
    }

    override fun getUserId(): String {
        return profileManager.active.id
    }

    override fun getDeviceId(): String {
        return ""
    }

    override fun getConnectionType(): String {
        // With no active connection this returns "Unknown". Otherwise the flags are checked in
        // order and the first true one wins, so a connection flagged both Wi-Fi and mobile reports
        // "Wi-Fi".
        val connection = networkConnectionManager.getActiveConnection() ?: return "Unknown"
        return when {
            connection.isWifi -> "Wi-Fi"
            connection.isEthernet -> "Ethernet"
            connection.isMobile -> "Mobile"
            else -> "Unknown"
        }
    }

    override fun getMetadata(): PlaybackMetadata? = currentMetadata

    override fun setMetadata(metadata: PlaybackMetadata) {
        // The value is stored before notifying, so a listener that calls getMetadata sees the new
        // value.
        currentMetadata = metadata
        listeners.forEach { it.onMetadataChanged(metadata) }
    }

    override fun updateMetadata(transform: (PlaybackMetadata) -> PlaybackMetadata?) {
        currentMetadata?.let { current ->
            val updated = transform(current)
            // If transform returns null, the stored metadata stays as it was and no listener is
            // called.
            if (updated != null) setMetadata(updated)
        }
    }

    override fun addListener(listener: MetadataListener) {
        listeners.add(listener)
    }
}
