/*
 * Binds filter rows: it accepts only FilterPreview items, creates holders through the delegated
 * factory and styles each row by selection and focus. A row that is both focused and selected gets
 * the default button background with no tint. A row that is selected but not focused gets that
 * background tinted with the select colour and the focus text colour. An unselected row loses its
 * background and uses the plain item text colour.
 */
package filters

import sportevent.preview.base.BaseAdapterDelegate
import viewholders.FilterViewHolder
import android.content.res.ColorStateList
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import oneplusone.ui.tv.sportarea.recycler.preview.event.SportEventBasePreview.FilterBasePreview.FilterPreview
import galrevia.R
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import widget.ViewHolderFactory

class FilterAdapterDelegate(private val factory: ViewHolderFactory) : BaseAdapterDelegate(),
    ViewHolderFactory by factory {

    override fun accepts(item: WidgetPreview): Boolean {
        return item is FilterPreview
    }

    override fun bindViewHolder(item: WidgetPreview, viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Both casts rely on accepts having taken the item; any other type throws
        // ClassCastException.
        val item = item as FilterPreview
        val viewHolder = viewHolder as FilterViewHolder
        bindFilter(item, viewHolder, position)
    }

    fun bindFilter(
        item: FilterPreview,
        holder: FilterViewHolder,
        position: Int
    ) {
        holder.binding.nameText.text = item.name

        // Clears any tag a reused root view may still carry.
        holder.binding.root.tag = null

        // The cases are checked in order, and focus is read once at bind time, so a focused
        // selected row never gets the tinted highlight.
        when {
            holder.binding.root.isFocused && item.isSelected -> {
                applySelectedStyle(holder)
            }
            item.isSelected -> {
                holder.binding.root.applyHighlightStyle()
            }
            else -> {
                applyUnselectedStyle(holder)
            }
        }
    }

    fun applySelectedStyle(viewHolder: FilterViewHolder) {
        viewHolder.binding.root.apply {
            setBackgroundResource(R.drawable.btn_default)
            // Removes any tint left by the highlight style on a reused view.
            backgroundTintList = null
        }
        viewHolder.binding.nameText.apply {
            setTextColor(context.resources.getColor(R.color.filter_text))
        }
    }

    fun applyUnselectedStyle(viewHolder: FilterViewHolder) {
        viewHolder.binding.root.apply {
            // Dropping the background also drops any tint the highlight had set on this view.
            background = null
        }
        viewHolder.binding.nameText.apply {
            setTextColor(resources.getColor(R.color.filter_item_text))
        }
    }

    fun View.applyHighlightStyle() {
        setBackgroundResource(R.drawable.btn_default)
        backgroundTintList = ColorStateList.valueOf(
            context.resources.getColor(R.color.filter_select_default_background)
        )

        // The safe call skips the text colour when the view has no nameText child.
        findViewById<TextView>(R.id.nameText)?.apply {
            setTextColor(context.resources.getColor(R.color.filter_text_focus))
        }
    }
}
