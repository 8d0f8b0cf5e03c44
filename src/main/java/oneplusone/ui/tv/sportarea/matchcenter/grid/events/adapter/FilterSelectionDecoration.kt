/*
 * Highlights the filter chip that selection lands on and restores it afterwards. onItemSelected
 * acts only on filter holders. It applies the selected background and text colour, then stores the
 * undo function in the inherited unselectAction. Undoing clears the background and text colour
 * and, when the holder holds no focus, gives the inherited focusedView the tinted selected style.
 * Other holders leave unselectAction as it was.
 */
package oneplusone.ui.tv.sportarea.matchcenter.grid.events.adapter

import android.content.res.ColorStateList
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ui.tv.decoration.FocusSelectionDecoration
import viewholders.FilterViewHolder as MatchFilterItemViewHolder
import resources.R

class FilterSelectionDecoration : FocusSelectionDecoration() {

    override fun onItemSelected(viewHolder: RecyclerView.ViewHolder, parent: RecyclerView) {

        if (viewHolder is MatchFilterItemViewHolder) {
            onSelectedStateBackground(viewHolder)
            // The cast reference expects a filter holder whenever it is invoked.
            unselectAction = ::onUnselectedStateBackground as (RecyclerView.ViewHolder) -> Unit
        }
    }


    fun onSelectedStateBackground(viewHolder: MatchFilterItemViewHolder) {
        val binding = viewHolder.binding
        binding.root.setBackgroundResource(R.drawable.filterSelectedBackground)
        // Clearing the tint shows the drawable untinted, unlike applySelectedStyle, which sets
        // selectedTint on the same drawable.
        binding.root.backgroundTintList = null
        binding.nameText.apply {
            setTextColor(context.resources.getColor(R.color.selectedTextColor))
        }
    }


    fun onUnselectedStateBackground(viewHolder: MatchFilterItemViewHolder) {
        val binding = viewHolder.binding

        binding.root.background = null

        binding.nameText.apply {
            setTextColor(resources.getColor(R.color.unselectedTextColor))
        }

        // When hasFocusedChild is false for this holder, focusedView takes the
        // tinted selected style instead.
        applySelectedStyleIf(!viewHolder.hasFocusedChild())
    }


    fun View.applySelectedStyle() {
        setBackgroundResource(R.drawable.filterSelectedBackground)

        backgroundTintList = ColorStateList.valueOf(context.resources.getColor(R.color.selectedTint))

        // The text colour is set only if the view contains a nameText child.
        this.findViewById<TextView>(R.id.nameText)?.let {
            it.setTextColor(it.context.resources.getColor(R.color.selectedTextColorView))
        }
    }


    // Restyles the currently focused view when requested; always reports true
    fun applySelectedStyleIf(cond: Boolean): Boolean {
        if (cond) {
            focusedView?.applySelectedStyle()
        }
        return true
    }

}
