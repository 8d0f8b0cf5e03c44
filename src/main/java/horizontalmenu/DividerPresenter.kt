/*
 * Matches divider previews and binds nothing to them, so a divider row keeps its layout as
 * inflated; holder creation goes through PreviewPresenter.
 */
package horizontalmenu

import com.ixdezo.tv.ui.main.browser.menu.horizontalMenu.HorizontalMenuPreview
import ui.recycler.OwnedViewHolder
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import epg.viewholder.SecondaryViewHolder
import widget.ViewHolderFactory

class DividerPresenter(
    factory: ViewHolderFactory
): PreviewPresenter(factory) {

    override fun canHandle(item: WidgetPreview): Boolean {
        return item is HorizontalMenuPreview.DividerPreview
    }

    override fun bindPreview(preview: WidgetPreview, holder: OwnedViewHolder, position: Int) {
        // Expects a preview accepted by canHandle and a SecondaryViewHolder; any other type makes
        // the cast throw ClassCastException.
        bindDivider(preview as HorizontalMenuPreview.DividerPreview, holder as SecondaryViewHolder, position)
    }

    fun bindDivider(
        item: HorizontalMenuPreview.DividerPreview,
        holder: SecondaryViewHolder,
        position: Int
    ) {
        // do nothing
    }
}
