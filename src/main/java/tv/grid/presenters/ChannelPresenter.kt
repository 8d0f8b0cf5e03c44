/*
 * Binds channel cards in a grid. canHandle accepts items flagged by isChannelSecurityMode, and
 * bindPreview casts them before filling in the title, the availability text and color, and the
 * logo image. Without a thumbnail URL, the channel logo is loaded with a 90×60 hint. With one, the
 * thumbnail is loaded using reload timestamps kept in the logo view's R.id.time_stamp tag; on
 * error it falls back to the logo and then to the placeholder drawable. A focus listener toggles
 * the controls overlay and recolors the title, and on focus loss it restores the logo and hides
 * the player view.
 */
package tv.grid.presenters

import androidx.core.content.ContextCompat
import app.promo.stylist.PlayerCardViewHolder
import app.ui.binding.PlayerCardBinding
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.main.grid.adapters.preview.ChannelBasePreview
import com.ixdezo.tv.ui.main.grid.adapters.preview.ChannelBasePreview.ChannelPreview
import com.ixdezo.tv.ui.main.grid.util.GridImageLoader
import com.ixdezo.tv.util.extension.isChannelSecurityMode
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import ui.recycler.OwnedViewHolder
import ui.util.ViewVisibilityUtils
import widget.ViewHolderFactory
import widget.Widget

class ChannelPresenter(factory: ViewHolderFactory) : BasePreviewPresenter(factory), Widget {

    companion object

    /**
     * Picks the timestamp to pass to the loader and refreshes the view tag when it is stale.
     * Virtual items get null. With now = 20000 and stored = 10000, the gap of 10000 exceeds 9000,
     * so the tag becomes 20000 and 20000 is returned. With stored = 15000, the gap is 5000 and
     * 15000 is returned unchanged.
     */
    private fun bindPreviewLogo(
        viewHolder: PlayerCardViewHolder,
        itemData: ChannelPreview,
        scheduledForReloadTimestamp: Long
    ): Long? {
        val timestamp = System.currentTimeMillis()

        return if (itemData.isVirtual()) {
            null
        } else {
            // Store a fresh timestamp once the previous one is older than 9 seconds
            if (timestamp - scheduledForReloadTimestamp > 9000L) {

                (viewHolder.owner as PlayerCardBinding?)?.logoImageView?.setTag(
                    R.id.time_stamp,
                    timestamp
                )

                timestamp
            } else {
                scheduledForReloadTimestamp
            }
        }
    }

    override fun canHandle(item: WidgetPreview): Boolean {
        return item.isChannelSecurityMode()
    }

    override fun bindPreview(
        item: WidgetPreview,
        viewHolder: OwnedViewHolder,
        position: Int
    ) {
        // These casts rely on canHandle matching only channel items bound to PlayerCardViewHolder
        // holders.
        bindChannelPreview(item as ChannelBasePreview, viewHolder as PlayerCardViewHolder, position)
    }

    fun bindChannelPreview(
        item: ChannelBasePreview,
        viewHolder: PlayerCardViewHolder,
        position: Int
    ) {
        // super.bindItem(item, viewHolder, position) would call bindPreview, and so this, again.

        val itemData = item as ChannelPreview
        // Without a PlayerCardBinding owner, nothing is bound and no focus listener is set.
        val binding = viewHolder.owner as PlayerCardBinding? ?: return


        binding.titleView.text = itemData.program?.title
        binding.captionView.text = itemData.availability
        binding.captionView.setTextColor(itemData.availabilityColor)

        // For a null or empty thumbnail, the channel logo is loaded directly, with an empty string
        // used when logo is null. On failure the placeholder drawable is shown.
        if (itemData.thumbnailUrl.isNullOrEmpty()) {
            (viewHolder.owner as PlayerCardBinding?)?.let { revers ->

                GridImageLoader.loadImage(
                    imageView = revers.logoImageView,
                    previewItem = itemData.logo ?: "",
                    placeholder = R.drawable.bg_card_placeholder,
                    widthHint = 90,
                    heightHint = 60,
                    errorCallback = {
                        (viewHolder.owner as PlayerCardBinding?)?.logoImageView?.let { imageView ->

                            imageView.setImageResource(R.drawable.bg_card_placeholder)
                        }
                    }
                )
            }
        } else {
            val currentTimeStamp =
                (viewHolder.owner as PlayerCardBinding?)?.logoImageView?.getTag(R.id.time_stamp)

            // A missing or non-Long tag gives null here. The call below treats that as 0, so a
            // non-virtual item's first bind on a view always counts as stale and writes a fresh
            // tag.
            val scheduledForReloadTimestamp = (currentTimeStamp as? Long)

            // The loader receives both the possibly refreshed timestamp and the raw tag value,
            // which stays null when the view had no tag.
            val timestamp = bindPreviewLogo(
                viewHolder = viewHolder,
                itemData,
                scheduledForReloadTimestamp ?: 0L
            )

            (viewHolder.owner as PlayerCardBinding?)?.let { revers ->
                GridImageLoader.loadImage(
                    imageView = revers.logoImageView,
                    previewItem = itemData.thumbnailUrl!!,
                    placeholder = R.drawable.bg_card_placeholder,
                    updateTimestamp = timestamp,
                    scheduledForReloadTimestamp = scheduledForReloadTimestamp,
                    errorCallback = {

                        (viewHolder.owner as PlayerCardBinding?)?.let { binding ->

                            GridImageLoader.loadImage(
                                imageView = binding.logoImageView,
                                previewItem = itemData.logo ?: "",
                                placeholder = R.drawable.bg_card_placeholder,
                                widthHint = 90,
                                heightHint = 60,
                                errorCallback = {
                                    (viewHolder.owner as PlayerCardBinding?)?.logoImageView?.let { imageView ->

                                        imageView.setImageResource(R.drawable.bg_card_placeholder)
                                    }
                                }
                            )
                        }
                    }
                )
            }
        }

        // Set on every bind, replacing the listener left by any earlier item on this reused view.
        // It reports focus to the holder's clickListener with the current adapter position.
        binding.root.setOnFocusChangeListener { v, hasFocus ->
            v.isSelected = hasFocus
            ViewVisibilityUtils.setVisible(binding.controlsBinding.root, hasFocus)
            viewHolder.clickListener?.onFocusChanged(item, v, hasFocus, viewHolder.bindingAdapterPosition)
            if (hasFocus) {
                binding.titleView.setTextColor(
                    ContextCompat.getColor(v.context, R.color.watch_progress_now)
                )
            } else {
                // Losing focus always shows the logo again and hides the inline player view.
                ViewVisibilityUtils.setVisible(binding.logoImageView, true)
                ViewVisibilityUtils.setVisible(binding.itemPlayer, false)
                binding.titleView.setTextColor(
                    ContextCompat.getColor(
                        v.context,
                        R.color.widget_elevation1_card_title
                    )
                )
            }
        }
    }

}
