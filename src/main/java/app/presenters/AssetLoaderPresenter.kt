/*
 * Placeholder presenter for asset grid loading slots. Each holder gets an unclickable blank card,
 * and binding carries no data beyond checking the item's type.
 */
package app.presenters

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import com.ixdezo.tv.ui.view.preview.UnclickableBlankPreviewCard
import tv.oneplusone.core.ui.tv.recycler.preview.GridLoaderPreview

class AssetLoaderPresenter : Presenter() {

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
        // error() throws IllegalStateException for any item that is not an asset loader preview.
        if (item !is GridLoaderPreview.AssetPreviewGridLoaderPreview) error("Incorrect item type LoaderChannelAssetPresenter")
    }

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        return Presenter.ViewHolder(UnclickableBlankPreviewCard(parent.context))
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {}
}
