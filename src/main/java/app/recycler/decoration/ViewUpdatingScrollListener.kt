/*
 * Serves as the base for scroll listeners that rework the visible views. updateView runs on every
 * scroll event, timed with a monotonic clock and logged with the child count. scheduleUpdate posts
 * one extra run to the RecyclerView. attachTo must come first, because scheduleUpdate does nothing
 * until a RecyclerView is stored.
 */
package app.recycler.decoration

import androidx.recyclerview.widget.RecyclerView
import logging.Logger
import tv.oneplusone.core.ui.tv.utils.TvUiTags
import kotlin.time.TimeSource

abstract class ViewUpdatingScrollListener : RecyclerView.OnScrollListener() {

	/**
	 * Kept only for scheduleUpdate, since onScrolled uses the view it is given.
	 */
	private var recyclerView: RecyclerView? = null

	override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
		val start = TimeSource.Monotonic.markNow()
		updateView(recyclerView)
		val duration = start.elapsedNow()
		Logger.tag(TvUiTags.INSTANCE.decorationTag).log("updateView: $duration childCount = ${recyclerView.childCount}")
	}

	fun attachTo(recyclerView: RecyclerView) {
		this.recyclerView = recyclerView
		recyclerView.addOnScrollListener(this)
	}

	abstract fun updateView(recyclerView: RecyclerView)

	fun scheduleUpdate() {
		recyclerView?.let { recyclerView ->
			recyclerView.post {
				updateView(recyclerView)
			}
		}
	}
}
