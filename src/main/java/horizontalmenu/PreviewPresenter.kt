/*
 * Base for the horizontal menu presenters, each both a WidgetPreviewBinder and a
 * ViewHolderFactory; subclasses add canHandle and binding.
 */
package horizontalmenu

import android.view.LayoutInflater
import android.view.ViewGroup
import ui.recycler.WidgetPreviewBinder
import epg.viewholder.BaseChannelViewHolder
import widget.ViewHolderFactory

abstract class PreviewPresenter(private val factory: ViewHolderFactory) : WidgetPreviewBinder(), ViewHolderFactory {

    // Holder creation is delegated to the wrapped factory
    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): BaseChannelViewHolder {
        // Throws ClassCastException if the wrapped factory's holder isn't a BaseChannelViewHolder.
        return factory.createViewHolder(inflater, parent, attachToParent) as BaseChannelViewHolder
    }
}
