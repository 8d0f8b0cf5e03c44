/*
 * Adapts a SportCompositeWidget's previews and reports the selection state of the content-group
 * previews it holds.
 */
package app.galrevia.adapter

import app.sport.tv.SportCompositeWidget
import androidx.recyclerview.widget.DiffUtil
import app.sport.tv.createDiffCallback
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import oneplusone.ui.tv.sportarea.recycler.preview.event.SelectableItemState
import oneplusone.ui.tv.sportarea.recycler.preview.event.SportEventBasePreview
import widget.WidgetAdapter

class ContentGroupAdapter(contentGroupWidget: SportCompositeWidget) :
	WidgetAdapter(contentGroupWidget, createDiffCallback() as DiffUtil.ItemCallback<WidgetPreview>) {

	/**
	 * True when the first item is a ContentGroupPreview in any state other than UNSELECTED. An
	 * empty list, or a first item of another type, also gives true, because the null-safe chain
	 * yields null and null differs from UNSELECTED.
	 */
	val isContentGroupSelected: Boolean
		get() {
			val model = currentList.getOrNull(0)
			return (model as? SportEventBasePreview.ContentGroupBasePreview.ContentGroupPreview)
				?.selectionState != SelectableItemState.UNSELECTED
		}

	/** Whether the selected group is the first of the list (or none is selected). */
	fun isAtTop(): Boolean = currentList.indexOfFirst {
		(it as? SportEventBasePreview.ContentGroupBasePreview.ContentGroupPreview)?.selectionState == SelectableItemState.SELECTED
	} <= 0
}
