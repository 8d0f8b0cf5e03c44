/*
 * Base for EPG preview delegates: view holder creation is forwarded to a wrapped
 * ViewHolderFactory, whose result must be a BaseLayoutHolder or the cast throws
 * ClassCastException.
 */
package epg.recycler

import android.view.LayoutInflater
import android.view.ViewGroup
import ui.holder.layout.BaseLayoutHolder
import widget.BaseItemDelegate
import widget.ViewHolderFactory

abstract class BasePreviewDelegate(private val delegate: ViewHolderFactory) : BaseItemDelegate(), ViewHolderFactory {

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): BaseLayoutHolder<*> {
        return delegate.createViewHolder(inflater, parent, attachToParent) as BaseLayoutHolder<*>
    }

}
