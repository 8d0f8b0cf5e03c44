/*
 * Replaces every horizontal scroll amount with an offset from the focused child's left edge, so
 * the caller's dx and x are discarded while vertical amounts pass through.
 */
package tv.oneplusone.core.ui.tv.recycler

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Interpolator
import uikit.DimenRes
import tv.oneplusone.core.ui.tv.recycler.new_recycler.recyclers.FastScrollHorizontalRecyclerView
import kotlin.math.absoluteValue

/**
 * Specified recycler view for variant B.
 */
open class VariantBHorizontalFocusedRecyclerView @JvmOverloads constructor(context: Context,
                                                                           attrs: AttributeSet? = null,
                                                                           defStyleAttr: Int = 0, ) :
    FastScrollHorizontalRecyclerView(context, attrs, defStyleAttr) {

    /**
     * Calculates offset for left scroll from the focused child's left edge
     *
     * @see FastScrollHorizontalRecyclerView.smoothScrollBy
     */
    private fun computeLeftScrollOffset(): Int {
        // getDimension gives pixel values as floats; the result is truncated by toInt.
        val paddingStart = resources.getDimension(DimenRes.paddingStart)
        val paddingFirstRight = resources.getDimension(DimenRes.paddingFirstRight)

        // Example: left 200, paddingStart 48 and paddingFirstRight -16 give 200 - 64 = 136; with
        // no focused child the offset is 0 and only vertical scrolling happens.
        return focusedChild?.run {
            left - (paddingStart + paddingFirstRight.absoluteValue)
        }?.toInt() ?: 0
    }

    override fun smoothScrollBy(dx: Int, dy: Int, interpolator: Interpolator?, duration: Int) {
        super.smoothScrollBy(computeLeftScrollOffset(), dy, interpolator, duration)
    }

    override fun scrollBy(x: Int, y: Int) {
        super.scrollBy(computeLeftScrollOffset(), y)
    }

    companion object
}
