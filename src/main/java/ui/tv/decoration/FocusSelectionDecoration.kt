/*
 * Checks on every draw pass which child of the RecyclerView holds focus. When the focused child
 * changes, it runs unselectAction on the previously selected holder, then calls onItemSelected for
 * the newly focused holder and remembers that holder. When focus leaves the list, it forgets the
 * holder and sets unselectAction to a no-op.
 */
package ui.tv.decoration

import android.graphics.Canvas
import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class FocusSelectionDecoration : RecyclerView.ItemDecoration() {
    var focusedView: View? = null
        private set
    private var selectedHolder: RecyclerView.ViewHolder? = null
    var unselectAction: (RecyclerView.ViewHolder) -> Unit = ::selectNoop

    abstract fun onItemSelected(
        viewHolder: RecyclerView.ViewHolder,
        parent: RecyclerView,
    )

    override fun onDraw(
        c: Canvas,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        super.onDraw(c, parent, state)

        if (focusedView != parent.focusedChild) {
            // This runs before onItemSelected, so any action assigned inside onItemSelected is
            // kept for the next focus change.
            selectedHolder?.let(unselectAction::invoke)
            if (parent.focusedChild != null) {
                val holder = parent.getChildViewHolder(parent.focusedChild)!!
                onItemSelected(holder, parent)
                selectedHolder = holder
            } else {
                selectedHolder = null
                unselectAction = ::unselectNoop
            }
            focusedView = parent.focusedChild
        }
    }

    fun RecyclerView.ViewHolder.hasFocusedChild(): Boolean {
        val parent = itemView.parent as RecyclerView
        return parent.focusedChild != null
    }

    private fun selectNoop(holder: RecyclerView.ViewHolder) {
        // do nothing
    }

    private fun unselectNoop(holder: RecyclerView.ViewHolder) {
        // do nothing
    }
}
