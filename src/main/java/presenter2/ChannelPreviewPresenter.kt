/*
 * Binds baseline channel previews into IncludedCardBinding cards. bindPreview casts the item and
 * holder, then bindChannelPreview hides the header, loads the channel logo and sets the
 * availability line. The logo load's callbacks choose between showChannelName and hideChannelName,
 * and each of these sets both the name label and the logo padding, so the two change as a pair.
 */
package presenter2

import app.ui.binding.IncludedCardBinding
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.main.grid.adapters.preview.ChannelBasePreview
import com.ixdezo.tv.ui.main.grid.adapters.preview.ChannelPreviewViewType
import com.ixdezo.tv.ui.main.grid.util.loadImageFromView
import view.holder.QuaternaryItemViewHolder
import ui.recycler.OwnedViewHolder
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import extensions.gone
import extensions.visible
import widget.ViewHolderFactory

class ChannelPreviewPresenter(factory: ViewHolderFactory) : BaseFactoryItemBinder(factory) {

    companion object {
        /**
         * Passed to View.setPadding, so the value is in pixels: 23 px on every side of the logo.
         */
        const val CHANNEL_LOGO_PADDING = 23
    }

    /**
     * Only ChannelBasePreview items whose previewType is BASELINE are accepted.
     */
    override fun canHandle(item: WidgetPreview) =
        item is ChannelBasePreview && item.previewType == ChannelPreviewViewType.BASELINE

    override fun bindPreview(preview: WidgetPreview, holder: OwnedViewHolder, position: Int) {
        bindChannelPreview(
            preview as ChannelBasePreview,
            holder as QuaternaryItemViewHolder,
            position
        )
    }

    fun bindChannelPreview(
        item: ChannelBasePreview,
        holder: QuaternaryItemViewHolder,
        position: Int
    ) {
        // Precondition: the item must be a ChannelPreview; any other ChannelBasePreview subtype
        // throws ClassCastException here.
        val preview = item as ChannelBasePreview.ChannelPreview
        (holder.owner as? IncludedCardBinding)?.run {
            // Runs only when the holder's owner is an IncludedCardBinding, and the header is
            // hidden for every channel card bound here.
            headerBinding.root.gone()

            loadImageFromView(
                thumbnailView,
                preview.logo,
                R.drawable.ic_vector_logo_placeholder,
                onLoadFailed = { hideChannelName(this) },
                onResourceReady = { showChannelName(this, item) }
            )

            subtitleView.apply {
                text = preview.availability.ifBlank {
                    ""
                }
                setTextColor(preview.availabilityColor)
            }
        }
    }

    private fun showChannelName(binding: IncludedCardBinding, preview: ChannelBasePreview){
        binding.run {
            labelView.visible()
            labelView.text = (preview as ChannelBasePreview.ChannelPreview).channelName
            // Resets the inset that hideChannelName adds, so a view whose earlier logo failed to
            // load does not keep its padding.
            thumbnailView.setPadding(0, 0, 0, 0)
        }
    }

    // Without a name label the logo is drawn with an inner padding.
    private fun hideChannelName(binding: IncludedCardBinding){
        binding.run {
            labelView.gone()
            thumbnailView.setPadding(CHANNEL_LOGO_PADDING, CHANNEL_LOGO_PADDING, CHANNEL_LOGO_PADDING, CHANNEL_LOGO_PADDING)
        }
    }
}
