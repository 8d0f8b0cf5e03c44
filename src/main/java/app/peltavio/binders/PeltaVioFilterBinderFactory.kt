/*
 * Creates the empty-filter and filter adapter delegates, each wrapping a new view-holder factory,
 * and combines them into a DayWidget.
 */
package app.peltavio.binders

import filters.EmptyFilterAdapterDelegate
import filters.EmptyFilterViewHolderFactory
import filters.FilterAdapterDelegate
import filters.FilterViewHolderFactory
import peltavio.widget.DayWidget
import itembinders.PeltaVioItemBinder
import oneplusone.ui.tv.sportarea.matchcenter.grid.holders.BaseMatchCenterItemViewHolder
import oneplusone.ui.tv.sportarea.recycler.preview.event.SportEventBasePreview

class PeltaVioFilterBinderFactory {

    /**
     * The empty-filter binder comes first in the list. Each element is cast separately, so a
     * delegate that is not a PeltaVioItemBinder at all throws ClassCastException here.
     */
    fun createFilterBinderAdapter(
        peltaVioEmptyFilterItemBinder: EmptyFilterAdapterDelegate,
        peltaVioFilterItemBinder: FilterAdapterDelegate
    ): DayWidget {
        return DayWidget(
            listOf(peltaVioEmptyFilterItemBinder, peltaVioFilterItemBinder).map {
                // Only the raw PeltaVioItemBinder type is checked; the erased type arguments go
                // unchecked until a binder is used.
                it as PeltaVioItemBinder<SportEventBasePreview.FilterBasePreview, BaseMatchCenterItemViewHolder<*>, *>
            }
        )
    }

    /**
     * Each call returns a new delegate with its own view-holder factory; createFilterItemBinder
     * works the same way.
     */
    fun createEmptyFilterItemBinder(): EmptyFilterAdapterDelegate {
        return EmptyFilterAdapterDelegate(EmptyFilterViewHolderFactory())
    }

    fun createFilterItemBinder(): FilterAdapterDelegate {
        return FilterAdapterDelegate(FilterViewHolderFactory())
    }
}
