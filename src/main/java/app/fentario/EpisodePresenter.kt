/*
 * Fills episode cards from EpisodePreview data. bindPreview casts the arguments and forwards them
 * to bindEpisode. bindEpisode reads the CardProgressBinding2 stored as the holder's owner, sets
 * the title and caption, and toggles the watched and free indicators. It then loads the image at
 * the view's current size and sets the progress bar from lastLocation over duration.
 */
package app.fentario

import com.ixdezo.tv.R
import com.ixdezo.tv.ui.main.grid.adapters.items.FentaRioBasePreview
import com.ixdezo.tv.ui.main.grid.util.GridImageLoader
import com.ixdezo.tv.util.ImageUrlResolverImpl
import app.ui.binding.CardProgressBinding2
import widget.ViewHolderFactory
import ui.recycler.OwnedViewHolder
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import ui.viewholder.TileViewHolder
import ui.util.ViewVisibilityUtils

// Дочерний класс для стейта Episode
class EpisodePresenter(factory: ViewHolderFactory) : PreviewPresenterBase(factory) {

    override fun canHandle(item: WidgetPreview): Boolean = item is FentaRioBasePreview.EpisodePreview

    override fun bindPreview(
        preview: WidgetPreview,
        holder: OwnedViewHolder,
        position: Int,
    ) {
        bindEpisode(preview as FentaRioBasePreview.EpisodePreview, holder as TileViewHolder, position)
    }

    fun bindEpisode(item: FentaRioBasePreview.EpisodePreview, holder: TileViewHolder, position: Int)  {
        // A null owner returns without touching the card. A non-null owner of another binding type
        // throws on the cast.
        val binding = holder.owner as CardProgressBinding2? ?: return
        binding.titleView.text = item.episode.name
        binding.captionView.text = item.playInfo
        ViewVisibilityUtils.setVisible(binding.episodeWatchIndicator, item.isSelected)
        ViewVisibilityUtils.setVisible(binding.episodeFreeIndicator, item.episode.paymentLabel.isFree())
        // The width and height are read as they are now, and both are 0 before the view's first
        // layout pass.
        val imageUrl = item.resolveImageUrl(binding.episodeImage.width, binding.episodeImage.height, ImageUrlResolverImpl.getInstance())
        GridImageLoader.loadImageFromContext(binding.episodeImage, imageUrl, R.drawable.bg_tv_article_full_item, { this.onImageLoaded() }, { this.onImageFailed() })
        GridImageLoader.setProgressFromRatio(item.episode.lastLocation, item.episode.duration, binding.episodeWatchProgress, IntRange(1, 100))
    }
    private fun onImageLoaded() {
    }
    private fun onImageFailed() {
    }
}
