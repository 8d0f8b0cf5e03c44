/*
 * Shows a toolbar item's title as plain text. Only an item that is not the main page can take
 * focus.
 */
package presenters

import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.Presenter
import ui.toolbar.ToolbarItem

/** The toolbar's title (the area's label); a main-page toolbar takes no focus. */
class ToolbarItemPresenter : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder =
        Presenter.ViewHolder(TextView(parent.context))

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
        // Any other item type ends the bind with an IllegalStateException.
        val toolbarItem = item as? ToolbarItem ?: error("Incorrect item type ToolbarItemPresenter")
        (viewHolder.view as TextView).text = toolbarItem.title
        // Set at every bind, because a recycled view may carry the previous item's focusability.
        viewHolder.view.isFocusable = !toolbarItem.isMainPage
    }

    /**
     * Clears the title so a recycled view shows no stale text.
     */
    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
        (viewHolder.view as TextView).text = null
    }
}
