package app.player.session

/**
 * What one playback session keeps: the content played and its speed, the audio track the viewer
 * chose, and the backend's session id (its playback token) and asset for the position reports.
 */
interface PlaybackSessionStore {
    /** The backend's playback session id; empty when none was given yet. */
    var sessionId: String

    /** The asset (a series' id for an episode) the session belongs to. */
    var assetId: String

    /** The speed the session plays at now. */
    val speed: Float

    /** The speed to play the current content at (its default replaces a normal speed when auto-applied). */
    fun resolvePlaybackSpeed(): Float

    fun changeContent(id: String)

    fun setPreferredAudioTrack(audioTrack: String?)

    fun setAutoApplySpeed(enabled: Boolean)

    fun getPreferredAudioTrack(): String?

    /** The playback token sent with stream requests; null while there is no session. */
    fun getSessionToken(): String? = sessionId.ifEmpty { null }

    fun saveSessionId(sessionId: String?) {
        this.sessionId = sessionId.orEmpty()
    }

    fun saveAssetId(assetId: String) {
        this.assetId = assetId
    }
}
