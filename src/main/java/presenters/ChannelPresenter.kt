/*
 * Creates channel preview cards and binds each one from a ChannelBasePreview. Any other item type
 * stops the bind with an error.
 */
package presenters

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import com.ixdezo.tv.ui.main.grid.adapters.preview.ChannelBasePreview
import com.ixdezo.tv.ui.view.preview.ChannelPreviewCard

/** Channel card of a gallery row, bound from its channel preview. */
class ChannelPresenter : Presenter() {

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
        // Fails fast with an IllegalStateException instead of binding the card to a wrong item.
        if (item !is ChannelBasePreview) error("Incorrect item type ChannelPresenter")
        (viewHolder.view as ChannelPreviewCard).bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder =
        Presenter.ViewHolder(ChannelPreviewCard(parent.context))

    /**
     * Nothing is released here, so the card keeps its last binding until it is bound again.
     */
    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {}
}
