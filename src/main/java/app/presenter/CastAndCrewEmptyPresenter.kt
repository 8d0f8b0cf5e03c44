/*
 * Presenter for CastAndCrewEmptyPreview items. It hands view holder creation to the given factory
 * through Kotlin interface delegation, and its bind step does nothing.
 */
package app.presenter

import ui.holder.view.ComposeViewHolder
import ui.recycler.OwnedViewHolder
import widget.ViewHolderFactory
import com.ixdezo.tv.ui.main.grid.adapters.preview.CastAndCrewEmptyPreview
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview

class CastAndCrewEmptyPresenter (
    private val factory: ViewHolderFactory
) : BasePresenter(factory), ViewHolderFactory by factory {
    /**
     * Only this check guards the casts in bindPreview. Another preview type, or a holder that is
     * not a ComposeViewHolder, makes bindPreview throw ClassCastException.
     */
    override fun canHandle(item: WidgetPreview): Boolean {
        return item is CastAndCrewEmptyPreview
    }

    override fun bindPreview(preview: WidgetPreview, holder: OwnedViewHolder, position: Int) {
        bindItem(preview as CastAndCrewEmptyPreview, holder as ComposeViewHolder, position)
    }

    // The empty state has nothing to bind.
    fun bindItem(item: CastAndCrewEmptyPreview, holder: ComposeViewHolder, position: Int) {}


}
