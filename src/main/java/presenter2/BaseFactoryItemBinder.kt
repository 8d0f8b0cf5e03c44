/*
 * Base for binders that hand view-holder creation to an injected factory, so each binder also
 * serves as a ViewHolderFactory while subclasses supply only matching and binding.
 */
package presenter2

import android.view.LayoutInflater
import android.view.ViewGroup
import ui.holder.content.ContentGroupHolder
import ui.recycler.WidgetPreviewBinder
import widget.ViewHolderFactory

abstract class BaseFactoryItemBinder(
    private val factory: ViewHolderFactory,
) : WidgetPreviewBinder(),
    ViewHolderFactory {
    /**
     * Throws ClassCastException if the factory's holder is not a ContentGroupHolder.
     */
    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        attachToRoot: Boolean,
    ): ContentGroupHolder =
        factory.createViewHolder(inflater, parent, attachToRoot) as ContentGroupHolder
}
