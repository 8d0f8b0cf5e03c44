/*
 * Fills ChannelHolder rows from channel previews: Glide loads the logo at a size taken from
 * dimension resources, visibility flags show the live, favorite and purchase indicators, and the
 * number, name and current program go into the text views.
 */
package epg.recycler

import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.PlayerControlsBinding
import com.bumptech.glide.Glide
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.live.epg.data.EpgBasePreview
import com.ixdezo.tv.util.extension.getDimensionPixelSize
import com.bumptech.glide.request.RequestOptions as GlideRequestOptions
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import ui.holder.channel.ChannelHolder
import widget.ViewHolderFactory

class ChannelPreviewDelegate(factory: ViewHolderFactory) : BasePreviewDelegate(factory) {

    override fun canHandle(item: WidgetPreview): Boolean {
        return item is EpgBasePreview.ChannelBasePreview.ChannelPreview
    }

    override fun bind(preview: WidgetPreview, holder: RecyclerView.ViewHolder, pos: Int) {
        bindChannel(preview as EpgBasePreview.ChannelBasePreview.ChannelPreview, holder as ChannelHolder, pos)
    }

    /**
     * When the holder's binding is null, nothing is bound.
     */
    fun bindChannel(item: EpgBasePreview.ChannelBasePreview.ChannelPreview, holder: ChannelHolder, pos: Int) {
        (holder.binding as PlayerControlsBinding?)?.apply {
            // Resizing to the logo dimensions makes Glide decode the image at view size, not at
            // source size.
            Glide.with(channelLogo.context)
                .load(item.image)
                .apply(GlideRequestOptions().override(channelLogo.getDimensionPixelSize(logoWidth), channelLogo.getDimensionPixelSize(logoHeight)))
                .into(channelLogo)

            // Visibility is set in both branches because holders are reused and would otherwise
            // keep an earlier channel's state.
            inLiveIndicator.visibility = if (item.isLiveChannel) View.VISIBLE else View.GONE

            channelFavorite.visibility = if (item.isFavorite) View.VISIBLE else View.GONE
            if (item.isFavorite) channelFavorite.setImageResource(R.drawable.glyph_favorite_filled_no_stroke)

            // Shown only when isPurchased equals false; any other value hides it.
            channelPurchased.visibility = if (item.isPurchased == false) View.VISIBLE else View.GONE
            subtitleText.text = item.number
            titleText.text = item.name
            durationText.text = item.currentProgram
        }
    }

    companion object {
        @DimenRes private val logoWidth = R.dimen.channel_logo_width
        @DimenRes private val logoHeight = R.dimen.channel_logo_height
    }

}
