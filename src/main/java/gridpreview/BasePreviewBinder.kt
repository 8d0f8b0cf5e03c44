/*
 * Supplies the shared base for the grid preview binders: it creates view holders by handing the
 * work to an injected factory, and it wires focus handling for each bound card. Subclasses call
 * bindFocus at the end of their own bind step. The focus callback then keeps three things in step
 * with the focus state: the card's selected state, its border view and the holder's listeners.
 */
package gridpreview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import tv.oneplusone.core.ui.tv.recycler.preview.WidgetPreviewWithId
import ui.recycler.BaseViewHolder
import ui.recycler.ListenerViewHolder
import ui.recycler.WidgetPreviewBinder
import extensions.setVisible
import widget.ViewHolderFactory

abstract class BasePreviewBinder(private val factory: ViewHolderFactory) : WidgetPreviewBinder(),
    ViewHolderFactory {

    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        attachToRoot: Boolean
    ): BaseViewHolder {
        // The cast throws a ClassCastException if the injected factory returns a holder that is
        // not a BaseViewHolder.
        return factory.createViewHolder(inflater, parent, attachToRoot) as BaseViewHolder
    }

    fun bindFocus(
        itemModel: WidgetPreviewWithId,
        borderView: View,
        itemView: View,
        holder: ListenerViewHolder
    ) {
        // The border is set from the current focus state at bind time, so a recycled view that
        // already holds focus shows its border before any focus event arrives.
        borderView.setVisible(itemView.isFocused)
        // A view keeps only one focus listener, so rebinding replaces the old one, and each event
        // reports the item that was bound last.
        itemView.setOnFocusChangeListener { view, hasFocus ->
            onFocusChanged(borderView, holder, itemModel, view, hasFocus)
        }
    }

    private fun <T : WidgetPreviewWithId> onFocusChanged(
        borderView: View,
        holder: ListenerViewHolder,
        itemModel: T,
        itemView: View,
        hasFocus: Boolean
    ) {
        itemView.isSelected = hasFocus
        borderView.setVisible(hasFocus)
        // The position is read when the focus event fires, not when the item is bound, so it
        // follows any later moves in the adapter.
        holder.clickListener?.onFocusChanged(itemModel, itemView, hasFocus, holder.bindingAdapterPosition)
        // onSelected fires only when focus is gained; losing focus reaches the click listener
        // alone.
        if (hasFocus)
            holder.focusListener?.onSelected(holder.bindingAdapterPosition)
    }
}
