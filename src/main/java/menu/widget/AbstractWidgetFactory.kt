/*
 * Base for list item delegates that also act as view holder factories: holder creation is passed
 * to the wrapped factory and its result cast to BaseRowHolder.
 */
package menu.widget

import android.view.LayoutInflater
import android.view.ViewGroup
import app.tv.holder2.BaseRowHolder
import widget.BaseItemDelegate
import widget.ViewHolderFactory

abstract class AbstractWidgetFactory(
    private val factory: ViewHolderFactory
) : BaseItemDelegate(),
    ViewHolderFactory {
    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): BaseRowHolder {
        return factory.createViewHolder(inflater, parent, attachToParent) as BaseRowHolder
    }
}
