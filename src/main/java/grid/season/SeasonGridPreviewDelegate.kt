/*
 * Binds season grid previews: it matches SeasonGridPreview items, writes the season name into a
 * caption row and marks the selected season with a rounded selected background. Holder creation is
 * forwarded to the wrapped factory, and the result is cast to ContentViewHolder.
 */
package grid.season

import app.ui.binding.CaptionRowBinding
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.main.grid.model.uiModels.SeasonGridPreview
import compat.ColorCompat
import android.view.LayoutInflater
import android.view.ViewGroup
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import tv.ui.holder.ContentViewHolder
import ui.recycler.OwnedPreviewDelegate
import ui.recycler.OwnedViewHolder
import widget.ViewHolderFactory

class SeasonGridPreviewDelegate(private val delegate: ViewHolderFactory) : OwnedPreviewDelegate(), ViewHolderFactory {

    override fun isForItem(item: WidgetPreview): Boolean {
        return item is SeasonGridPreview
    }

    override fun bindPreview(preview: WidgetPreview, holder: OwnedViewHolder, pos: Int) {
        bindSeasonGrid(preview as SeasonGridPreview, holder as ContentViewHolder, pos)
    }

    /**
     * The binding comes from the holder's owner; when that is null, nothing is bound.
     */
    fun bindSeasonGrid(item: SeasonGridPreview, holder: ContentViewHolder, pos: Int) {
        (holder.owner as CaptionRowBinding?)?.apply {
            label.text = item.seasonName
            // Both branches set the background, so a reused holder does not keep the selected look
            // from an earlier season.
            if (item.isSelected) {
                container.background = ColorCompat.getDrawable(root.context, R.drawable.background_item_selected_with_radius)
            } else {
                container.setBackgroundColor(ColorCompat.getColor(root.context, R.color.surface_dark))
            }
        }
    }
    /**
     * Throws ClassCastException if the wrapped factory returns anything other than a
     * ContentViewHolder.
     */
    override fun createHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ) = delegate.createViewHolder(inflater, parent, attachToParent) as ContentViewHolder
}
