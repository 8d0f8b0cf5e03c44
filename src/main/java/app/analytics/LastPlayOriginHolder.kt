package app.analytics

import com.ixdezo.tv.analytics.firebase.PlayEventOrigin

/** Where the next playback was started from, until a play event reports and clears it. */
class LastPlayOriginHolder {
    @Volatile
    private var origin: PlayEventOrigin? = null

    fun getOrigin(): PlayEventOrigin? = origin

    fun setOrigin(origin: PlayEventOrigin?) {
        this.origin = origin
    }

    fun clear() {
        origin = null
    }
}
