/*
 * Binds CastAndCrewGridPreview items by loading the crew member's image URL into the binding's
 * image view with Glide. The image is center-cropped, and a default placeholder is shown if
 * loading fails. View holders come from the delegated factory; canHandle picks the item type, and
 * bindPreview casts both arguments to the concrete types.
 */
package app.presenter

import app.ui.binding.CastAndCrewGridItemBinding
import com.bumptech.glide.Glide
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.main.grid.adapters.preview.CastAndCrewGridPreview
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import ui.holder.view.ViewHolder
import ui.recycler.OwnedViewHolder
import widget.ViewHolderFactory

class CastAndCrewGridPresenter(
    private val factory: ViewHolderFactory,
) : BasePresenter(factory), ViewHolderFactory by factory {
    /**
     * Decides which items reach bindPreview; it checks only the preview, not the holder type.
     */
    override fun canHandle(item: WidgetPreview): Boolean {
        return item is CastAndCrewGridPreview
    }

    /**
     * Throws ClassCastException if called for an item canHandle rejected or a non-ViewHolder holder.
     */
    override fun bindPreview(preview: WidgetPreview, holder: OwnedViewHolder, position: Int) {
        bindItem(preview as CastAndCrewGridPreview, holder as ViewHolder, position)
    }

    /**
     * Loading into the same image view again replaces any earlier Glide request for that view, so
     * a reused holder shows only the latest crew image.
     */
    fun bindItem(item: CastAndCrewGridPreview, holder: ViewHolder, position: Int) {
        // The binding may not be inflated yet by the async factory.
        with(holder.owner as CastAndCrewGridItemBinding? ?: return) {
            Glide.with(image)
                .load(item.crew.imageUrl)
                .error(R.drawable.placeholder_default)
                .centerCrop()
                .into(image)
        }
    }
}
