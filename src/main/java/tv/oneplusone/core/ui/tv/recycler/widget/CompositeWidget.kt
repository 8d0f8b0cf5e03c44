/*
 * Routes items to a fixed list of delegates: the first delegate whose canHandle accepts an item
 * supplies its view type and binds it, and that view type maps back to a delegate index when
 * holders are created. List order therefore sets priority when several delegates accept the same
 * item. A layout inflater is cached across createHolder calls and replaced once its context's
 * activity is finished or destroyed.
 */
package tv.oneplusone.core.ui.tv.recycler.widget

import android.view.LayoutInflater
import android.view.ViewGroup
import ui.recycler.OwnedViewHolder
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import tv.oneplusone.core.ui.tv.utils.isActivityFinishedOrDestroyed
import com.ixdezo.tv.analytics.AnalyticsPropertiesManager
import widget.BaseItemDelegate
import widget.StatefulWidget

abstract class CompositeWidget(
    private val items: List<BaseItemDelegate>
) : StatefulWidget() {
    /**
     * Keys are each binder's viewType. If two binders share a value, toMap keeps the later index,
     * so createHolder uses that binder.
     */
    private var viewTypeIndex = items.mapIndexed { index, binder ->
        binder.viewType to index
    }.toMap()
    /**
     * Null until the first holder is created, unless set from outside.
     */
    var inflater: LayoutInflater? = null

    // Payloads are not applied separately; the holder is rebound in full afterwards.
    @Suppress("UNUSED_PARAMETER")
    private fun applyPayloads(
        item: WidgetPreview,
        payloads: List<Any?>
    ): AnalyticsPropertiesManager? {
        return null
    }

    override fun createHolder(
        parent: ViewGroup,
        viewType: Int
    ): OwnedViewHolder {
        // The cached inflater is reused only while its activity is alive; otherwise one is taken
        // from the parent's context and cached.
        val layoutInflater = inflater.takeIf { it != null && it.context.isActivityFinishedOrDestroyed().not() }
            ?: LayoutInflater.from(parent.context).also {
                inflater = it
            }
                ?: throw IllegalStateException("viewType=$viewType $this")
        // An unknown viewType maps to index -1, which getOrNull turns into null, so it ends in the
        // same IllegalStateException as a holder that is not an OwnedViewHolder.
        return items.getOrNull(viewTypeIndex[viewType] ?: -1)?.createViewHolder(
            layoutInflater,
            parent,
            false
        ) as? OwnedViewHolder ?: throw IllegalStateException("viewType=$viewType $this")
    }

    override fun bindHolder(
        holder: OwnedViewHolder,
        item: WidgetPreview,
        position: Int
    ) {
        // If no delegate accepts the item, binding is skipped without error; getItemType is where
        // such items throw.
        findBinder(item)?.bind(
            item = item,
            holder = holder,
            position = position
        )
    }

    override fun unbindHolder(holder: OwnedViewHolder) {

    }


    override fun bindHolderWithPayloads(
        holder: OwnedViewHolder,
        item: WidgetPreview,
        position: Int,
        payloads: List<Any>
    ) {
        applyPayloads(item = item, payloads = payloads)
        bindHolder(
            holder = holder,
            item = item,
            position = position
        )
    }

    /**
     * Throws rather than falling back, so an item no delegate accepts fails as soon as the adapter
     * asks for its type.
     */
    override fun getItemType(item: WidgetPreview, position: Int): Int {
        return findBinder(item)?.viewType ?: throw NoSuchBinderException(item, this)
    }

    fun findBinder(item: WidgetPreview): BaseItemDelegate? {
        return items.firstOrNull { binder -> binder.canHandle(item) }
    }
}
