package app.ui.focus

import android.view.View
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview

/** Told when the view of item at position gains or loses focus. */
fun interface FocusListener {
    fun onFocusChanged(item: WidgetPreview, view: View, hasFocus: Boolean, position: Int)
}
