/*
 * A composite widget that holds a PromozoneManager; clearPromozone hands the manager null for both
 * of its views.
 */
package app.grid.widget

import widget.BaseItemDelegate
import com.ixdezo.tv.ui.main.image_helper.PromozoneManager
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import tv.oneplusone.core.ui.tv.recycler.widget.CompositeWidget

class PromozoneWidget(
    private val promozoneManager: PromozoneManager,
    items: List<BaseItemDelegate>
) : CompositeWidget(items) {

    fun clearPromozone() {
        promozoneManager.bindViews(null, null)
    }

}
