/*
 * Declares a ViewHolderFactory that reports which items it handles, with an optional bind hook
 * that defaults to nothing.
 */
package widget

import androidx.recyclerview.widget.RecyclerView
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview

interface Widget : ViewHolderFactory {
    fun canHandle(item: WidgetPreview): Boolean
    fun onBindDefaults(
        item: WidgetPreview,
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
    }
}
