/*
 * Binds the cast-and-crew row: it finds the row's preview and widget, builds or reuses one cached
 * adapter, then uses setupRowRecycler to attach it. It sets the header and position mapper and
 * submits the people list inside the pre-callback, which runs after the recycler is wired.
 * bindRowFocus then links the header and opacity view to the grid under the fixed group id
 * "CastAndCrew". If the cached adapter is not a CastCrewWidgetItem, the row is logged and left
 * unbound.
 */
package com.ixdezo.tv.ui.main.grid.adapters.widgets.binders.grid

import app.tv.grid.AdapterFactory
import app.tv.grid.CastCrewWidgetItem
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.GridBinding
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.main.grid.adapters.items.CastAndCrewRowPreview
import com.ixdezo.tv.ui.main.grid.adapters.items.GridBaseRowPreview
import Tc.GridRecyclerHolder
import widget.position.LimitedPositionMapper
import widget.position.PositionMapperImpl
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import widget.ViewHolderFactory
import app.grid.widget.CastAndCrewCompositeWidget as CastAndCrewWidget

internal class CastAndCrewRowBinder(factory: ViewHolderFactory) : GridRowBinder(factory) {

    override fun canHandle(item: WidgetPreview): Boolean {
        return item is GridBaseRowPreview.CastAndCrewRowPreview<*>
    }

    override fun bind(item: WidgetPreview, holder: RecyclerView.ViewHolder, position: Int) {
        bindCastAndCrewRow(
            item as GridBaseRowPreview.CastAndCrewRowPreview<*>,
            holder as GridRecyclerHolder,
            position
        )
    }

    fun bindCastAndCrewRow(
        item: GridBaseRowPreview.CastAndCrewRowPreview<*>,
        holder: GridRecyclerHolder,
        position: Int,
    ) {
        super.bind(item, holder, position)
        val preview = item.items.filterIsInstance<CastAndCrewRowPreview>().first()
        val castAndCrewWidget = gridRowContract.widgets().filterIsInstance<CastAndCrewWidget>().first()
        // Lambda runs only when the key is absent, so the factory arguments from the first bind
        // stay in effect for later binds.
        val castAndCrewAdapter = gridRowContract.adapters().getOrPut("CastAndCrewAdapterId") {
            AdapterFactory.createCastAndCrewAdapter(
                castAndCrewItemWidget = castAndCrewWidget,
                gridWidgetContract = gridRowContract.scrollState()
            )
        } as? CastCrewWidgetItem ?: return logNullAdapter("CastAndCrewAdapterId")
        (holder.owner as GridBinding?)?.let {
            // Read as a Float in pixels; setupRowRecycler adds a few dp to it for item spacing and
            // the trailing margin.
            val horizontalItemsMargin =
                it.recyclerView.context.resources.getDimension(R.dimen.margin_departments)
            // Paging is forced off here, so no WrappedFocusSelector is added whatever the list
            // length.
            setupRowRecycler(
                rowRecycler = it.recyclerView,
                horizontalAdapter = castAndCrewAdapter,
                position = position,
                widgetsCount = preview.listCastAndCrew.size,
                horizontalItemsMargin = horizontalItemsMargin,
                isPagingEnabled = false,
                preCallback = {
                    it.titleText.setText(preview.header)
                    castAndCrewAdapter.setPositionMapper(
                        mapper = when {
                            // Lists longer than 10 are capped by a 10-position mapper. For
                            // example, 15 entries get LimitedPositionMapper(10), while exactly 10
                            // entries get PositionMapperImpl.
                            preview.listCastAndCrew.size > 10 -> LimitedPositionMapper(
                                10
                            )

                            else -> PositionMapperImpl()
                        }
                    )
                    castAndCrewAdapter.submitList(preview.listCastAndCrew)
                }
            )
            // Runs only when the holder's owner is a GridBinding, the same condition as the
            // recycler setup.
            bindRowFocus(
                recyclerView = it.recyclerView,
                opacityView = it.rowOpacityView,
                position = position,
                focusFrameView = it.sectionHeader.root,
                contentGroupId = "CastAndCrew",
            )
        }
    }
}
