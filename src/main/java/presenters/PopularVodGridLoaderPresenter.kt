package presenters

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import com.ixdezo.tv.ui.view.preview.UnclickableEmptyPreviewCard
import loaders.PopularVodGridLoaderPreview

/** Placeholder card at the end of a row whose group has more assets to load. */
class PopularVodGridLoaderPresenter : Presenter() {

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
        if (item !is PopularVodGridLoaderPreview) error("Incorrect item type PopularVodGridLoaderPresenter")
    }

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder =
        Presenter.ViewHolder(UnclickableEmptyPreviewCard(parent.context))

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {}
}
