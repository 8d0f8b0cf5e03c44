/*
 * Binds channel previews into ChannelViewHolder cards. bindChannel hides the info block, asks
 * GridImageLoader for the logo with a placeholder and fills in the availability text. Two
 * callbacks passed to the loader switch the card between a logo with its name below it and a
 * padded logo alone. The base class then handles focus.
 */
package gridpreview

import app.ui.binding.ChannelItemBinding
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.main.grid.adapters.preview.ChannelBasePreview
import com.ixdezo.tv.ui.main.grid.util.GridImageLoader
import com.ixdezo.tv.util.extension.gone
import com.ixdezo.tv.util.extension.show
import gridholders.ChannelViewHolder
import presenter2.ChannelPreviewPresenter.Companion.CHANNEL_LOGO_PADDING
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import ui.recycler.OwnedViewHolder
import widget.ViewHolderFactory

class ChannelPreviewBinder(factory: ViewHolderFactory) : BasePreviewBinder(factory) {

    override fun canHandle(item: WidgetPreview) = item is ChannelBasePreview

    override fun bindPreview(item: WidgetPreview, holder: OwnedViewHolder, position: Int) =
        bindChannel(item as ChannelBasePreview, holder as ChannelViewHolder, position)

    fun bindChannel(item: ChannelBasePreview, holder: ChannelViewHolder, position: Int) {
        // Precondition: the item must be the ChannelPreview subtype, because the cast fails for
        // any other ChannelBasePreview.
        val preview = item as ChannelBasePreview.ChannelPreview
        // A holder without a binding is skipped entirely, so its focus listener is not rebound
        // either.
        val binding = holder.container ?: return
        binding.infoContainer.root.gone()

        // The two lambdas hand control back to this binder, and each of them sets both the name
        // visibility and the logo padding.
        GridImageLoader.loadImageFromContext(
            binding.channelImage,
            preview.logo,
            R.drawable.placeholder_channel_logo,
            { onChannelNameShown(binding, item) },
            { onChannelNameHidden(binding) }
        )

        binding.availabilityText.apply {
            // The colour comes from the item on every bind, so a recycled card never keeps the
            // previous item's colour.
            text = preview.availability.ifBlank { "" }
            setTextColor(preview.availabilityColor)
        }

        val itemView = binding.root
        val borderView = binding.border.root
        bindFocus(preview, borderView, itemView, holder)
    }

    /**
     * Showing the name takes the logo padding down to zero on all sides.
     */
    private fun onChannelNameShown(binding: ChannelItemBinding, preview: ChannelBasePreview) {
        binding.channelName.show()
        binding.channelName.text = (preview as ChannelBasePreview.ChannelPreview).channelName
        binding.channelImage.setPadding(0, 0, 0, 0)
    }

    /**
     * Hiding the name puts CHANNEL_LOGO_PADDING back on all four sides, so the two callbacks undo
     * each other on recycled views.
     */
    private fun onChannelNameHidden(binding: ChannelItemBinding) {
        binding.channelName.gone()
        binding.channelImage.setPadding(CHANNEL_LOGO_PADDING, CHANNEL_LOGO_PADDING, CHANNEL_LOGO_PADDING, CHANNEL_LOGO_PADDING)
    }

    companion object
}
