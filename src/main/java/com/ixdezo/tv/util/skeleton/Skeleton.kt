package com.ixdezo.tv.util.skeleton

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Loading placeholder: fills a container with copies of a skeleton layout while content loads.
 * Shimmer, angle and duration are kept for the callers but drawn as a still placeholder.
 */
object Skeleton {
    @JvmStatic
    fun bind(container: View) = Builder(container)

    class Builder(private val container: View) {
        private var layoutId = 0
        private var itemCount = 1

        fun shimmer(show: Boolean) = this
        fun showShimmer(show: Boolean) = this
        fun angle(angle: Int) = this
        fun duration(millis: Int) = this
        fun setShimmerDurationMillis(millis: Int) = this
        fun setItemCount(count: Int) = apply { itemCount = count }
        fun load(layoutResId: Int) = apply { layoutId = layoutResId }
        fun setLayoutResId(layoutResId: Int) = load(layoutResId)
        fun build(): SkeletonScreen = show()
        fun show(): SkeletonScreen = SkeletonScreen(container, layoutId, itemCount).also { it.show() }
    }
}

/** A bound skeleton: show() fills and reveals the container, hide() empties and hides it. */
class SkeletonScreen(private val container: View, private val layoutId: Int, private val itemCount: Int) {
    private var shown = false

    fun isShown() = shown

    fun show() {
        val group = container as? ViewGroup
        if (group != null && layoutId != 0 && group.childCount == 0) {
            val inflater = LayoutInflater.from(group.context)
            repeat(itemCount) { inflater.inflate(layoutId, group, true) }
        }
        container.visibility = View.VISIBLE
        shown = true
    }

    fun hide() {
        (container as? ViewGroup)?.removeAllViews()
        container.visibility = View.GONE
        shown = false
    }
}
