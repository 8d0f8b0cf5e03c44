/*
 * On each draw pass, compares the focused child and the current row with the stored selection. On
 * any change, it first runs the stored unselect callback on the old holder. It then stores the new
 * holder, its row and a callback from createUnselectAction, or clears the selection when nothing
 * is focused.
 */
package ui.tv.decoration

import android.graphics.Canvas
import androidx.recyclerview.widget.RecyclerView

/**
 * Runs the unselect action of the previously focused view holder whenever
 * the focused child or the row reported by [rowProvider] changes.
 */
abstract class RowSelectionDecoration(
    private val rowProvider: () -> Int,
) : RecyclerView.ItemDecoration() {
    private var selection: ViewHolderRowSelection? = null

    protected abstract fun createUnselectAction(
        viewHolder: RecyclerView.ViewHolder,
        parent: RecyclerView,
        rowIndex: Int,
    ): (RecyclerView.ViewHolder) -> Unit

    override fun onDraw(
        c: Canvas,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        val focusedView = parent.focusedChild
        val row = rowProvider()

        // A focus move within the same row counts as a change, and so does a row change with the
        // same focused view.
        if (selection?.viewHolder?.itemView == focusedView && selection?.row == row) return

        selection?.unselect?.invoke(selection!!.viewHolder)

        if (focusedView != null) {
            val viewHolder = parent.getChildViewHolder(focusedView)!!
            val unselect = createUnselectAction(viewHolder, parent, row)
            selection =
                ViewHolderRowSelection(
                    viewHolder = viewHolder,
                    row = row,
                    unselect = unselect,
                )
        } else {
            selection = null
        }
    }
}
