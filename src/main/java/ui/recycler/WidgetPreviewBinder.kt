/*
 * Binds preview items to holders. bindItem runs the base binding, then calls bindPreview right
 * away if the holder has an owner. Otherwise it registers a callback on the view's binding tag so
 * the binding happens later.
 */
package ui.recycler

import androidx.recyclerview.widget.RecyclerView
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import tv.oneplusone.core.ui.tv.utils.getBindingTag
import widget.BaseItemDelegate

abstract class WidgetPreviewBinder : BaseItemDelegate() {

    /**
     * The cast is outside bindItem's try, so a holder of any other type throws to the caller.
     */
    override fun bind(item: WidgetPreview, holder: RecyclerView.ViewHolder, position: Int) =
        bindItem(item, holder as OwnedViewHolder, position)

    open fun bindItem(item: WidgetPreview, holder: OwnedViewHolder, position: Int) {
        super.bind(item, holder, position)

        try {
            if (holder.owner == null) {
                // No binding yet: bind once the view's binding tag reports the holder
                holder.itemView.getBindingTag()?.callback = {
                    bindHolder(holder, this, item, position, it as OwnedViewHolder)
                }
            } else {
                bindPreview(item, holder, position)
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    private fun bindHolder(
        outerHolder: OwnedViewHolder,
        binder: WidgetPreviewBinder,
        item: WidgetPreview,
        position: Int,
        holder: OwnedViewHolder
    ) {
        // The callback binds the holder it receives only if the outer holder has an owner by then;
        // otherwise it throws.
        if (outerHolder.owner != null) binder.run {
            bindPreview(item, holder, position)
        } else {
            throw IllegalStateException()
        }
    }

    abstract fun bindPreview(item: WidgetPreview, holder: OwnedViewHolder, position: Int)
}
