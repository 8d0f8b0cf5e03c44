/*
 * Binds the onboarding poster of a VOD content group from the preview's onboardingData. The image
 * goes into poster, and the title and subtitle are shown only when their text is present. The
 * image load callbacks are empty, so the load's outcome changes nothing else on the card.
 */
package presenter2

import android.view.View
import app.ui.binding.PosterItemBinding
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.main.grid.adapters.preview.ContentGroupAllBasePreview
import com.ixdezo.tv.ui.main.grid.util.loadImageFromView
import view.holder.QuinaryItemViewHolder
import ui.recycler.OwnedViewHolder
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import widget.ViewHolderFactory

class ContentGroupVodAllOnboardingPresenter(factory: ViewHolderFactory) :
    BaseFactoryItemBinder(factory) {

    override fun canHandle(item: WidgetPreview) = item is ContentGroupAllBasePreview.ContentGroupVodAllOnboardingPreview

    override fun bindPreview(preview: WidgetPreview, holder: OwnedViewHolder, position: Int) {
        bindOnboardingPreview(
            preview as ContentGroupAllBasePreview.ContentGroupVodAllOnboardingPreview,
            holder as QuinaryItemViewHolder,
            position
        )
    }

    fun bindOnboardingPreview(
        item: ContentGroupAllBasePreview.ContentGroupVodAllOnboardingPreview,
        holder: QuinaryItemViewHolder,
        position: Int
    ) {
        (holder.owner as? PosterItemBinding)?.run {
            loadImageFromView(
                poster,
                item.onboardingData.imageUrl,
                R.drawable.ic_vector_logo_placeholder,
                onLoadFailed = {},
                onResourceReady = {}
            )
            // Visibility is set in both branches, so a view reused from an item with a title is
            // hidden again, and the reverse. Null, empty and whitespace-only titles all count as
            // absent.
            with(title) {
                if (item.onboardingData.posterTitle.isNullOrBlank()) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                    text = item.onboardingData.posterTitle
                }
            }
            // The description follows the same rule: for example, "  " hides the subtitle and
            // "New" shows it.
            with(subtitle) {
                if (item.onboardingData.posterDescription.isNullOrBlank()) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                    text = item.onboardingData.posterDescription
                }
            }
        }
    }
}
