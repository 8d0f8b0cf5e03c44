/*
 * Fills a row that holds two event cards from one RegularEventPreview. bindRegularEvent passes
 * each of the preview's two slots, with its container and card binding, to bindPreviewCard.
 * bindPreviewCard resets the card, then fills image, state, date and margin when the slot is
 * non-null. bindAvailabilityTips then styles the tips text or hides it. Holders come from the
 * injected factory through createViewHolder.
 */
package sportevent.preview.binders

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import viewutils.setShown
import extensions.setVisible
import oneplusone.ui.tv.sportarea.recycler.preview.event.SportEventBasePreview.EventsPeltaVioPreview.RegularEventPreview
import oneplusone.ui.tv.sportarea.recycler.preview.event.SportEventBasePreview.EventsPeltaVioPreview.SportEventsWithoutTeamPreview
import sportevent.databinding.EventPreviewBinding
import sportevent.preview.base.BaseAdapterDelegate
import sportevent.preview.base.EventStateBinder
import sportevent.preview.holders.RegularEventViewHolder
import sportevent.res.DimenRes
import sportevent.res.TextAppearanceRes
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import app.imageutils.toMediumQualityFallbackUrl
import androidx.appcompat.widget.LinearLayoutCompat
import kotlin.math.max
import widget.ImageLoader
import widget.ViewHolderFactory

class RegularEventAdapter(
    private val imageLoader: ImageLoader,
    private val factory: ViewHolderFactory,
    private val eventStateBinder: EventStateBinder
) : BaseAdapterDelegate(), ViewHolderFactory {

    private fun bindPreviewCard(
        view: View,
        binding: EventPreviewBinding,
        preview: SportEventsWithoutTeamPreview?
    ) {
        // These calls and the progress values below run before the null check, so a recycled card
        // keeps no state from its previous item even when this slot is now empty.
        binding.rootItemLiveOrRecord.setShown(false)
        binding.eventCardContainer.setShown(false)
        view.setVisible(preview != null)

        binding.progress.progress = preview?.progress ?: 0
        // Secondary progress trails the main value by two, clamped at zero: progress 50 gives 48,
        // while progress 1 or a null preview gives 0.
        binding.progress.secondaryProgress = max(0, binding.progress.progress - 2)
        if (preview == null) return

        imageLoader.load(preview.eventImage.toMediumQualityFallbackUrl(), binding.eventBackground)
        eventStateBinder.bind(binding.eventType, preview.eventType)
        binding.eventTime.text = preview.formattedEventDate
        (binding.root.layoutParams as FrameLayout.LayoutParams).apply {
            marginEnd = 0
            binding.root.layoutParams = this
        }

        bindAvailabilityTips(preview, binding)
    }

    private fun bindAvailabilityTips(
        preview: SportEventsWithoutTeamPreview,
        binding: EventPreviewBinding
    ) {
        // A null or empty title hides the tips view and skips the styling and margins below.
        if (preview.title.isNullOrEmpty()) {
            binding.availabilityEventTips.isGone = true
            return
        }
        // setTextAppearance(int) exists only from API 23; older versions need the overload that
        // also takes a Context.
        if (Build.VERSION.SDK_INT >= 23) {
            binding.availabilityEventTips.setTextAppearance(TextAppearanceRes.availabilityTips)
        } else {
            binding.availabilityEventTips.setTextAppearance(
                binding.availabilityEventTips.context,
                TextAppearanceRes.availabilityTips
            )
        }
        // Start and top margins come from dimension resources, truncated from float by toInt, with
        // end and bottom set to 0; the cast requires a LinearLayoutCompat parent.
        binding.availabilityEventTips.layoutParams = (
            binding.availabilityEventTips.layoutParams as LinearLayoutCompat.LayoutParams
            ).apply {
            setMargins(
                binding.availabilityEventTips.resources.getDimension(
                    DimenRes.availabilityTipsMarginStart
                ).toInt(),
                binding.availabilityEventTips.resources.getDimension(
                    DimenRes.availabilityTipsMarginTop
                ).toInt(),
                0,
                0
            )
        }
        // Past the early return the title is non-empty, so this shows tips again on a holder that
        // hid them for an earlier item.
        binding.availabilityEventTips.isVisible = !preview.title.isNullOrEmpty()
        binding.availabilityEventTips.text = preview.title
    }

    override fun accepts(item: WidgetPreview) = item is RegularEventPreview

    override fun bindViewHolder(
        preview: WidgetPreview,
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        bindRegularEvent(
            preview as RegularEventPreview,
            holder as RegularEventViewHolder,
            position
        )
    }

    fun bindRegularEvent(
        item: RegularEventPreview,
        holder: RegularEventViewHolder,
        position: Int
    ) {
        val binding = holder.binding
        // Each slot is bound on its own, so a null firstItem or secondItem affects only its own
        // card.
        bindPreviewCard(binding.peltaVioFirstPreviewContainer, binding.peltaVioFirstPreview, item.firstItem)
        bindPreviewCard(binding.peltaVioSecondPreviewContainer, binding.peltaVioSecondPreview, item.secondItem)
    }

    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        attachToRoot: Boolean
    ): RegularEventViewHolder {
        return factory.createViewHolder(
            inflater,
            parent,
            attachToRoot
        ) as RegularEventViewHolder
    }
}
