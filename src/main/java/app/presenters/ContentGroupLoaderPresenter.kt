/*
 * Placeholder presenter for content-group loading slots. Each holder gets an unclickable empty
 * card, and binding carries no data beyond checking the item's type.
 */
package app.presenters

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import com.ixdezo.tv.ui.view.preview.UnclickableEmptyPreviewCard
import tv.oneplusone.core.ui.tv.recycler.preview.GridLoaderPreview

class ContentGroupLoaderPresenter : Presenter() {

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
        // Any item other than a content-group loader preview throws IllegalStateException via
        // error().
        if (item !is GridLoaderPreview.ContentGroupGridLoaderPreview) error("Incorrect item type LoaderContentGroupPresenter")
    }

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        return Presenter.ViewHolder(UnclickableEmptyPreviewCard(parent.context))
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {}
}
