/*
 * A Leanback presenter that shows live or recorded sport event previews through a view-binding
 * layout. onCreateViewHolder inflates the binding into a private ViewHolder. onBindViewHolder
 * ignores any item or holder of another type, then bindEventPreview resets the margins and hands
 * content filling to browseCardView.
 */
package ui.sportevent

import com.ixdezo.tv.R

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.leanback.widget.Presenter
import card.browseCardView
import databinding.EventPreviewBinding
import oneplusone.ui.tv.sportarea.recycler.preview.event.SportEventBasePreview

class EventPreviewPresenter : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup?): Presenter.ViewHolder {
        val binding = EventPreviewBinding.inflate(
            LayoutInflater.from(parent?.context),
            parent,
            false
        )

        return ViewHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder?, item: Any?) {
        // Only live or record previews are bound, and other items return without touching the
        // view.
        val eventPreview = item as? SportEventBasePreview.EventLiveOrRecordPreview ?: return
        (viewHolder as? ViewHolder)?.let {
            bindEventPreview(it, eventPreview)
        } ?: return
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder?) = Unit

    private fun bindEventPreview(
        viewHolder: ViewHolder,
        eventPreview: SportEventBasePreview.EventLiveOrRecordPreview
    ) {
        val binding = viewHolder.binding

        binding.eventCardContainer.let {
            // The cast assumes the card container's parent is a FrameLayout, and any other parent
            // type throws ClassCastException.
            val layoutParams = it.layoutParams as FrameLayout.LayoutParams
            layoutParams.setMargins(
                0,
                binding.root.context.resources.getDimensionPixelSize(R.dimen.event_preview_margin_50),
                0,
                0
            )
            // Reassigning layoutParams makes the view request a new layout, so the changed margin
            // takes effect.
            it.layoutParams = layoutParams
        }

        binding.availabilityEventTips.let {
            val layoutParams = it.layoutParams as LinearLayoutCompat.LayoutParams
            // This clears whatever margins the layout gives the tips view, and its parent must be
            // a LinearLayoutCompat.
            layoutParams.setMargins(0, 0, 0, 0)
            it.layoutParams = layoutParams
        }

        // Content is filled only after both margin changes are applied.
        binding.browseCardView(eventPreview)
    }

    private class ViewHolder(val binding: EventPreviewBinding) : Presenter.ViewHolder(binding.root)

}
