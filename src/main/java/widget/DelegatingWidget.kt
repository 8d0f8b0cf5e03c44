/*
 * Adapts one StatefulWidget by forwarding item typing, holder creation, binding, payload binding
 * and unbinding to it. Each incoming OwnedViewHolder is cast to BaseViewHolder, then passed on
 * through the public bindItem, bindItemWithPayloads and recycleItem methods, so holders must
 * really be BaseViewHolders. State restoring is not overridden and stays the inherited no-op.
 */
package widget

import android.view.ViewGroup
import ui.recycler.BaseViewHolder
import ui.recycler.OwnedViewHolder
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview

class DelegatingWidget(
    private val delegate: StatefulWidget,
) : StatefulWidget() {

    override fun getItemType(item: WidgetPreview, position: Int): Int {
        return delegate.getItemType(item, position)
    }

    @Suppress("UNCHECKED_CAST")
    override fun bindHolder(
        holder: OwnedViewHolder,
        item: WidgetPreview,
        position: Int,
    ) {
        // A holder that is not a BaseViewHolder fails this cast before the delegate is reached.
        bindItem(holder as BaseViewHolder, item, position)
    }

    @Suppress("UNCHECKED_CAST")
    override fun unbindHolder(holder: OwnedViewHolder) {
        recycleItem(holder as BaseViewHolder)
    }

    @Suppress("UNCHECKED_CAST")
    override fun bindHolderWithPayloads(
        holder: OwnedViewHolder,
        item: WidgetPreview,
        position: Int,
        payloads: List<Any>,
    ) {
        bindItemWithPayloads(holder as BaseViewHolder, item, position, payloads)
    }

    override fun createHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BaseViewHolder {
        // Throws ClassCastException if the delegate creates a holder that is not a BaseViewHolder.
        return delegate.createHolder(parent, viewType) as BaseViewHolder
    }

    fun bindItem(
        holder: BaseViewHolder,
        item: WidgetPreview,
        position: Int,
    ) {
        delegate.bindHolder(holder, item, position)
    }

    fun bindItemWithPayloads(
        holder: BaseViewHolder,
        item: WidgetPreview,
        position: Int,
        payloads: List<Any>,
    ) {
        delegate.bindHolderWithPayloads(holder, item, position, payloads)
    }

    fun recycleItem(holder: BaseViewHolder) {
        delegate.unbindHolder(holder)
    }
}
