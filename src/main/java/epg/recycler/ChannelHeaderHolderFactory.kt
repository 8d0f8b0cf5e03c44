/*
 * Builds a ChannelHeaderHolder around a newly inflated single-text layout.
 */
package epg.recycler

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.SingleTextBinding
import ui.holder.channel.ChannelHeaderHolder
import widget.ViewHolderFactory

class ChannelHeaderHolderFactory : ViewHolderFactory {

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): ChannelHeaderHolder {
        // The view is inflated with attachToParent false whatever the caller passes, since the
        // RecyclerView attaches holder views itself.
        return ChannelHeaderHolder(SingleTextBinding.inflate(inflater, parent, false))
    }

}
