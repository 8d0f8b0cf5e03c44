/*
 * Creates the content-group and empty-group preview delegates, each with its own view-holder
 * factory, and combines them into a SportCompositeWidget.
 */
package app.peltavio.binders

import ui.preview.adapters.EmptyPreviewDelegate
import ui.preview.adapters.EmptyViewHolderFactory
import ui.preview.adapters.GroupPreviewDelegate
import ui.preview.adapters.GroupViewHolderFactory
import app.sport.tv.SportCompositeWidget
import itembinders.PeltaVioItemBinder
import oneplusone.ui.tv.sportarea.matchcenter.grid.holders.BaseMatchCenterItemViewHolder
import oneplusone.ui.tv.sportarea.recycler.preview.event.SportEventBasePreview

class PeltaVioContentGroupBinderFactory {

    fun createContentGroupItemBinder() = GroupPreviewDelegate(GroupViewHolderFactory())

    /**
     * The whole list is cast at once. Because of erasure, only the List itself is checked, not its
     * elements, so a binder of the wrong type fails only when it is used.
     */
    fun createContentGroupBinderAdapter(
        peltaVioContentGroupItemBinder: GroupPreviewDelegate,
        peltaVioEmptyContentGroupItemBinder: EmptyPreviewDelegate
    ): SportCompositeWidget = SportCompositeWidget(
        listOf(peltaVioContentGroupItemBinder, peltaVioEmptyContentGroupItemBinder)
            as List<PeltaVioItemBinder<SportEventBasePreview.ContentGroupBasePreview, BaseMatchCenterItemViewHolder<*>, *>>
    )

    fun createEmptyContentGroupItemBinder() = EmptyPreviewDelegate(EmptyViewHolderFactory())
}
