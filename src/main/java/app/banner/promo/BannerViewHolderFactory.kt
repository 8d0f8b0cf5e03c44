/*
 * Inflates the area-banner layout and wraps it in a LiveChannelHolder. The inflater is built from
 * the parent's context rather than the one passed in, and attachToRoot is always false, so
 * attaching the view is left to the caller.
 */
package app.banner.promo

import android.view.LayoutInflater
import android.view.ViewGroup
import databinding.ItemAreaBannerBinding
import app.live.holder.LiveChannelHolder
import widget.ViewHolderFactory

class BannerViewHolderFactory : ViewHolderFactory {
    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        attachToRoot: Boolean,
    ): LiveChannelHolder {
        val binder = ItemAreaBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return LiveChannelHolder(binder)
    }
}
