/*
 * Feeds a ListAdapter's items to a single CompositeWidget: view types, holder creation and binding
 * all go to it, while the diff callback decides list updates.
 */
package widget

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import ui.recycler.OwnedViewHolder
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import tv.oneplusone.core.ui.tv.recycler.widget.CompositeWidget

abstract class WidgetAdapter(
    private val widget: CompositeWidget,
    diffCallback: DiffUtil.ItemCallback<WidgetPreview>,
) : ListAdapter<WidgetPreview, OwnedViewHolder>(diffCallback) {

    override fun onBindViewHolder(holder: OwnedViewHolder, position: Int) {
        bindWidgetHolder(holder, position)
    }

    /**
     * Open so subclasses can change binding; onBindViewHolder always routes through here.
     */
    open fun bindWidgetHolder(holder: OwnedViewHolder, position: Int) {
        val item = getItem(position)
        widget.bindHolder(holder, item, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OwnedViewHolder {
        return widget.createHolder(parent, viewType)
    }

    override fun getItemViewType(position: Int): Int {
        // Reads currentList directly, the same list that getItem uses during binding.
        val item = currentList[position]
        return widget.getItemType(item, position)
    }
}
