/*
 * Displays a selectable content group in a preview list. accepts matches ContentGroupPreview
 * items, and createViewHolder builds a FrameLayoutHolder through the injected factory.
 * bindGroupPreview writes the group name into the filter item title and styles the row by
 * selection state. SelectableItemState alone decides the trailing mark, the row background, and
 * the text and icon tint. The factory must produce FrameLayoutHolder instances, as
 * GroupViewHolderFactory does, or the cast in createViewHolder throws.
 */
package ui.preview.adapters

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import databinding.FilterItemBinding
import sportevent.preview.base.BaseAdapterDelegate
import ui.holder.FrameLayoutHolder
import oneplusone.ui.tv.sportarea.recycler.preview.event.SelectableItemState
import oneplusone.ui.tv.sportarea.recycler.preview.event.SportEventBasePreview
import theme.Colors
import theme.Drawables
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import widget.ViewHolderFactory

class GroupPreviewDelegate(private val factory: ViewHolderFactory) : BaseAdapterDelegate(), ViewHolderFactory by factory {
    override fun accepts(item: WidgetPreview): Boolean =
        item is SportEventBasePreview.ContentGroupBasePreview.ContentGroupPreview

    /**
     * The casts throw if this is called for an item that accepts rejected, or with a holder from
     * another factory.
     */
    override fun bindViewHolder(preview: WidgetPreview?, holder: RecyclerView.ViewHolder?, position: Int) =
        bindGroupPreview(
            item = preview as SportEventBasePreview.ContentGroupBasePreview.ContentGroupPreview,
            holder = holder as FrameLayoutHolder,
            position = position
        )

    fun bindGroupPreview(
        item: SportEventBasePreview.ContentGroupBasePreview.ContentGroupPreview,
        holder: FrameLayoutHolder,
        position: Int
    ) = with(holder.binding) {
        title.text = item.name
        // This runs on every bind because holders are recycled, so the style left by a previous
        // item must be overwritten.
        applySelectionStyle(item)
    }

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean) =
        factory.createViewHolder(inflater, parent, attachToParent) as FrameLayoutHolder


    fun FilterItemBinding.applySelectionStyle(item: SportEventBasePreview.ContentGroupBasePreview.ContentGroupPreview) {
        when (item.selectionState) {
            // Clearing all four compound drawables removes any selection mark that a recycled row
            // may still show.
            SelectableItemState.UNSELECTED -> {
                title.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,0,0)
                root.background = null
                title.setTextColor(root.context.resources.getColor(Colors.textDefault))
                TextViewCompat.setCompoundDrawableTintList(title, ColorStateList.valueOf(root.context.resources.getColor(Colors.textDefault)))
            }
            // SELECTED is the only state that gives the row a background and uses the selected
            // color for both the title text and the mark.
            SelectableItemState.SELECTED -> {
                title.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0, Drawables.selectionMark,0)
                root.setBackgroundResource(Drawables.selectedBackground)
                title.setTextColor(title.context.resources.getColor(Colors.textSelected))
                title.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0, Drawables.selectionMark,0)
                TextViewCompat.setCompoundDrawableTintList(title, ColorStateList.valueOf(title.context.resources.getColor(Colors.textSelected)))
            }
            // LAST_SELECTED keeps the selection mark but uses no background and the default
            // colors, so the mark shows without the highlighted row.
            SelectableItemState.LAST_SELECTED -> {
                title.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0, Drawables.selectionMark,0)
                root.background = null
                title.setTextColor(root.context.resources.getColor(Colors.textDefault))
                TextViewCompat.setCompoundDrawableTintList(title, ColorStateList.valueOf(root.context.resources.getColor(Colors.textDefault)))
            }
        }
    }
}
