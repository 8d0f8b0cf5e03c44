package widget.click

import android.view.View
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview

/** Told when an item of a row gains or loses focus. */
interface ClickHandler {
    /** item at position took focus. */
    fun onClick(item: WidgetPreview, position: Int)

    fun onUnfocus(item: WidgetPreview)

    /** item at position took focus in view, drawn with frame; by default the same as onClick. */
    fun onFocus(item: WidgetPreview, position: Int, view: View, frame: Any?) = onClick(item, position)
}
