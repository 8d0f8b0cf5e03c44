/*
 * Base for item delegates that build view holders by forwarding to a wrapped ViewHolderFactory, so
 * subclasses only supply canHandle and bind.
 */
package tv.epg.widgets2

import android.view.LayoutInflater
import android.view.ViewGroup
import ui.holder.layout.BaseLayoutHolder
import widget.BaseItemDelegate
import widget.ViewHolderFactory

abstract class DelegatingHolderFactory(private val factory: ViewHolderFactory) :
    BaseItemDelegate(), ViewHolderFactory {
    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        attachToRoot: Boolean
    ): BaseLayoutHolder<*> {
        return factory.createViewHolder(
            inflater,
            parent,
            attachToRoot
        ) as BaseLayoutHolder<*>
    }
}
