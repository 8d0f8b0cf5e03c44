package widget

import androidx.recyclerview.widget.RecyclerView
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview

/**
 * One kind of item in a widget list: says which previews it takes, makes their holders and binds
 * them. Each delegate class gets its own view type.
 */
abstract class BaseItemDelegate : ViewHolderFactory {

    /** The view type of this delegate's holders, the same for every instance of a class. */
    open val viewType: Int get() = BinderIdRegistry.idFor(this)

    abstract fun canHandle(item: WidgetPreview): Boolean

    /** Binds item into holder; the base binds nothing. */
    open fun bind(item: WidgetPreview, holder: RecyclerView.ViewHolder, position: Int) {
    }
}
