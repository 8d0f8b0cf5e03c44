package homecontracts

import android.view.View
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview

/** Hears focus moving between the home grid's items. */
interface HomeFocusListener {
    fun onAdapterItemFocused(item: WidgetPreview, position: Int, container: View?, newContainer: View?)

    fun onAdapterItemUnFocused(item: WidgetPreview)
}
