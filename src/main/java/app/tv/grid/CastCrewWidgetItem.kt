/*
 * Adapts cast and crew previews for a focusable row. The row's count and item lookup both pass
 * through a replaceable PositionMapper. Binding reads the preview at the mapped index, lets the
 * widget fill the holder, then attaches click handling from the base adapter. Focus gain and loss
 * go to clickHandler, clicks go to actionHandler, and clear() drops both.
 */
package app.tv.grid

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.grid.widget.CastAndCrewCompositeWidget as CastCrewWidget
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import ui.recycler.BaseViewHolder as CastCrewViewHolder
import ui.recycler.OwnedViewHolder
import widget.action.ActionHandler
import widget.adapter.FocusWidgetAdapter
import widget.click.ClickHandler
import widget.position.PositionMapper
import widget.position.PositionMapperImpl

class CastCrewWidgetItem(
    widget: CastCrewWidget,
    name: String?,
    private var clickHandler: ClickHandler?,
    private var actionHandler: ActionHandler?
) : FocusWidgetAdapter(diffUtil = CastCrewDiff.createDiffCallback(), viewTypeWidget = widget, layoutKey = name) {

    // Maps adapter positions and counts onto the underlying item list
    private var positionMapper: PositionMapper = PositionMapperImpl()

    /**
     * Positions arrive in adapter space. They are turned into list indices by positionMapper
     * before currentList is read.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindCastCrew(holder as CastCrewViewHolder, position)
    }

    override fun clear() {
        clickHandler = null
        actionHandler = null
    }

    override fun onBindItem(holder: OwnedViewHolder, position: Int) {
        bindCastCrew(holder as CastCrewViewHolder, position)
    }

    override fun onItemClicked(preview: WidgetPreview) {
        actionHandler?.notifyAction(preview)
    }

    /**
     * The count comes from the mapper rather than the list size, so it can differ from
     * currentList.size. Every position below it must map to a valid list index.
     */
    override fun getItemCount() = positionMapper.mapCount(currentList.size)

    override fun onFocusChange(preview: WidgetPreview, position: Int, view: View, hasFocus: Boolean) {
        when (hasFocus) {
            // The unmapped adapter position is passed on, not the list index.
            true -> clickHandler?.onClick(preview, (position))
            else -> clickHandler?.onUnfocus(preview)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return getViewTypeWidget().getItemType(currentList[positionMapper.mapPosition(position)], position)
    }

    fun bindCastCrew(holder: CastCrewViewHolder, position: Int) {
        val preview = currentList[positionMapper.mapPosition(position)]
        // The widget and the click binding receive the adapter position, while the preview comes
        // from the mapped list index.
        getViewTypeWidget().bindHolder(holder, preview, position)
        super.bindClickListener(holder, preview, position)
    }

    /**
     * Replaces the mapping used by getItemCount, getItemViewType and binding alike, so all three
     * switch together.
     */
    fun setPositionMapper(mapper: PositionMapper) {
        positionMapper = mapper
    }

    companion object
}
