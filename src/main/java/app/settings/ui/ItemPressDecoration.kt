/*
 * Reports clicks on list items through a callback. Each laid-out item view gets this decoration as
 * its click listener, and a click looks up the item at the list's focused position, not the
 * clicked view's position.
 */
package app.settings.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.tv.focus.getFocusedPosition

internal class ItemPressDecoration(
    private val onItemPressed: (item: Any?) -> Unit
): RecyclerView.ItemDecoration(), View.OnClickListener {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        view.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        val recyclerView = view?.parent as? RecyclerView ?: return
        val items = (recyclerView.adapter as? ListAdapter<*, *>)?.currentList
        // Null is passed when the adapter is not a ListAdapter or the focused position falls
        // outside its current list.
        onItemPressed(items?.getOrNull(recyclerView.getFocusedPosition()))
    }
}
