/*
 * A vertical, non-reversed linear layout manager that can block focus-driven scrolling and always
 * lays out extra content beyond the viewport. With scrollEnabled false, both
 * requestChildRectangleOnScreen overloads refuse the request, so a child asking to be shown does
 * not move the list. calculateExtraLayoutSpace fixes the margin on both ends.
 */
package tv.oneplusone.core.ui.tv.recycler.layout_manager

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Вертикальный LinearLayoutManager с дополнительным местом для раскладки.
 * Прокрутка к дочернему элементу при запросе выполняется, только если включена
 */
open class SpeedyVerticalLinearLayoutManager(context: Context, private val scrollEnabled: Boolean = false) : LinearLayoutManager(
    context,
    RecyclerView.VERTICAL,
    false
) {
    override fun requestChildRectangleOnScreen(parent: RecyclerView, child: View, rect: Rect, immediate: Boolean): Boolean {
        // With the default false, the request is reported as not handled and no scroll happens.
        return if (scrollEnabled) {
            super.requestChildRectangleOnScreen(parent, child, rect, immediate)
        } else false
    }

    override fun requestChildRectangleOnScreen(
        parent: RecyclerView,
        child: View,
        rect: Rect,
        immediate: Boolean,
        focusedChildVisible: Boolean
    ): Boolean {
        return if (scrollEnabled) {
            super.requestChildRectangleOnScreen(parent, child, rect, immediate, focusedChildVisible)
        } else false
    }

    override fun calculateExtraLayoutSpace(state: RecyclerView.State, extraLayoutSpace: IntArray) {
        // The values from super are overwritten below, so whatever it computed is discarded.
        super.calculateExtraLayoutSpace(state, extraLayoutSpace)

        // The reserve is in pixels on each side. For example, a 1080-pixel-tall list lays out
        // about 1480 pixels of content.
        val extraLayoutReserve = 200

        // Extra space is requested for both sides
        extraLayoutSpace[0] = extraLayoutReserve
        extraLayoutSpace[1] = extraLayoutReserve
    }
}
