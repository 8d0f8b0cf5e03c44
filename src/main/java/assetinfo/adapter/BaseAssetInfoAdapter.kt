/*
 * Combines binding with holder creation: createViewHolder delegates to the injected factory and
 * casts the result to ChannelItemViewHolder, which the subclass's bindPreview relies on.
 */
package assetinfo.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import tv.item.holders.ChannelItemViewHolder
import ui.recycler.WidgetPreviewBinder
import widget.ViewHolderFactory

abstract class BaseAssetInfoAdapter(
    private val factory: ViewHolderFactory
) : WidgetPreviewBinder(), ViewHolderFactory {

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup, synchronous: Boolean): ChannelItemViewHolder =
        factory.createViewHolder(inflater, parent, synchronous) as ChannelItemViewHolder
}
