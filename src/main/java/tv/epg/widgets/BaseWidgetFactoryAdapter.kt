/*
 * Lets an item delegate create its own view holders by forwarding createViewHolder to the injected
 * factory, so a subclass pairs its binding logic with whatever factory it is given.
 */
package tv.epg.widgets

import android.view.LayoutInflater
import android.view.ViewGroup
import ui.holder.layout.BaseLayoutHolder
import widget.BaseItemDelegate
import widget.ViewHolderFactory

abstract class BaseWidgetFactoryAdapter(
    private val factory: ViewHolderFactory
) : BaseItemDelegate(),
    ViewHolderFactory {
    /**
     * The cast throws ClassCastException if the factory returns something other than a
     * BaseLayoutHolder; the boolean is passed through unchanged.
     */
    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        boolean: Boolean
    ): BaseLayoutHolder<*> = factory.createViewHolder(inflater, parent, boolean) as BaseLayoutHolder<*>
}
