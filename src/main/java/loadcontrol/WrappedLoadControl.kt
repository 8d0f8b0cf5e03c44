package loadcontrol

import android.os.SystemClock
import androidx.media3.exoplayer.LoadControl

/**
 * A load control that tells its callbacks (given the time, ms since boot) when a loading period
 * starts and ends; the buffering policy is the wrapped one's.
 */
class WrappedLoadControl(
    val loadControl: LoadControl,
    private val startCallback: Function1<*, *>,
    private val endCallback: Function1<*, *>,
) : LoadControl by loadControl {
    private var loading = false

    @Suppress("UNCHECKED_CAST")
    fun onLoadingChanged(isLoading: Boolean) {
        if (isLoading == loading) return
        loading = isLoading
        val callback = (if (isLoading) startCallback else endCallback) as Function1<Long, Any?>
        callback(SystemClock.elapsedRealtime())
    }
}
