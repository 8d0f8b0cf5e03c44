/*
 * Presents grid category items with a CategoryGalleryPreview card that binds itself. The presenter
 * checks the item type, resets the background to transparent on every bind and keeps no state, so
 * unbinding does nothing.
 */
package app.presenters

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import com.ixdezo.tv.ui.main.grid.adapters.preview.GridCategoryPreview
import com.ixdezo.tv.ui.view.preview.CategoryGalleryPreview

class GridCategoryPresenter() : Presenter() {

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
        // error() throws IllegalStateException for any item that is not a GridCategoryPreview.
        if (item !is GridCategoryPreview) error("Incorrect item type GalleryCategoryPreview")
        (viewHolder.view as CategoryGalleryPreview).run {
            setBackgroundColor(
                androidx.core.content.ContextCompat.getColor(
                    context,
                    android.R.color.transparent
                )
            )
            // All field binding is left to the card view's own bind.
            bind(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        return Presenter.ViewHolder(
            CategoryGalleryPreview(
                parent.context,
            )
        )
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder?) {}
}
