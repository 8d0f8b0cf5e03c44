package oneplusone.ui.tv.sportarea.matchcenter.adapter.adapters

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import oneplusone.ui.tv.sportarea.recycler.preview.event.SportEventBasePreview
import tv.oneplusone.core.ui.tv.recycler.widget.CompositeWidget
import ui.recycler.OwnedViewHolder

/**
 * A match centre list of one kind of sport preview (the diff callback's): a row is bound, then
 * reported bound once it sits in the list, and invalidated when the selection leaves it.
 */
@Suppress("UNCHECKED_CAST")
abstract class SportEventAdapter(
    diffCallback: DiffUtil.ItemCallback<out SportEventBasePreview>,
    widget: CompositeWidget,
) : SelectableBackgroundAdapter<SportEventBasePreview>(diffCallback as DiffUtil.ItemCallback<SportEventBasePreview>, widget) {

    override fun bindViewHolder(holder: OwnedViewHolder, item: SportEventBasePreview, position: Int) = bindItem(holder, item, position)

    open fun bindItem(holder: OwnedViewHolder, item: SportEventBasePreview, position: Int) = super.bindViewHolder(holder, item, position)

    override fun onViewAttachedToWindow(holder: OwnedViewHolder) {
        val position = holder.bindingAdapterPosition
        if (position in 0 until itemCount) onItemBound(holder.itemView, getItem(position), position)
    }

    override fun applyUnselectedBackground() {
        val view = currentSelectedView() ?: return
        val position = currentSelectedPosition() ?: return
        if (view.parent != null) onItemInvalidated(view, getItem(position), position)
    }

    open fun onItemBound(view: View, item: SportEventBasePreview, position: Int) {}

    open fun onItemInvalidated(view: View, item: SportEventBasePreview, position: Int) {}

    open fun onStart() {}

    open fun onStop() {}

    open fun onDestroy() {}
}
