package app.playback

import android.os.Looper
import java.util.UUID

/** The playback session of one media source: its id and the looper its player plays on. */
class SessionHolder {
    val sessionId: String = UUID.randomUUID().toString()
    var playbackLooper: Looper? = null
}
