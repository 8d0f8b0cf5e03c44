/*
 * Performs one scroll of the RecyclerView by a fixed x and y offset, either animated over speed
 * milliseconds or at once, and tracks it as a job. start launches the scroll on the main thread
 * and keeps the job alive for speed ms before clearing it, so isRunning reports the scroll as
 * running for that span.
 */
package tv.oneplusone.core.ui.tv.recycler.new_recycler

import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class OneByOneAnimationScroller(
    private val recyclerView: RecyclerView,
    private val x: Int,
    private val y: Int,
    private val speed: Int,
    private val smooth: Boolean,
) : ScrollAnimation {

    private var job: Job? = null

    /**
     * Does nothing once the job has finished. stopScroll is called on the RecyclerView before the job is
     * cancelled.
     */
    override fun stop() {
        if (isRunning()) {
            recyclerView.stopScroll()
            job?.cancel()
            job = null
        }
    }

    override fun isRunning(): Boolean {
        return job != null && job?.isActive == true
    }

    override fun start() {
        job = GlobalScope.launch(Dispatchers.Main) {
            if (smooth) {
                // speed is passed as the duration in ms; a null interpolator lets RecyclerView use
                // its default.
                recyclerView.smoothScrollBy(x, y, null, speed)
            } else {
                // Jumps at once, yet the job still waits speed ms below before it ends.
                recyclerView.scrollBy(x, y)
            }
            delay(speed.toLong())
            job = null
        }
    }
}
