/*
 * Lets a preview presenter act as its own ViewHolderFactory by handing holder creation to the
 * injected factory. That factory must return a BaseViewHolder, or the cast throws.
 */
package tv.grid.presenters

import android.view.LayoutInflater
import android.view.ViewGroup
import ui.recycler.BaseViewHolder
import ui.recycler.WidgetPreviewBinder
import widget.ViewHolderFactory

abstract class BasePreviewPresenter(private val factory: ViewHolderFactory) : WidgetPreviewBinder(),
    ViewHolderFactory {

    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        isChild: Boolean
    ): BaseViewHolder {
        return factory.createViewHolder(inflater,parent,isChild) as BaseViewHolder
    }
}
