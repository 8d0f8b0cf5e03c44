/*
 * Claims only transparent menu previews and adds no binding of its own, relying on the wrapped
 * factory for its holders.
 */
package menu.widget

import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import tv.oneplusone.ui.menu.ui.model.MenuItemPreview.MenuPreview
import widget.ViewHolderFactory

class TransparentMenuFactory(factory: ViewHolderFactory) : AbstractWidgetFactory(factory) {
    override fun canHandle(item: WidgetPreview): Boolean {
        return item is MenuPreview.TransparentPreview
    }
}
