/*
 * Leanback card that renders one entry of a channel grid from a ChannelBasePreview: either a real
 * channel or a trailing show-more entry. One card may be rebound from one kind to the other, so
 * bind resets the background and restores or overrides the logo padding each time. The show-more
 * branch clears Glide before setting a static arrow icon.
 */
package com.ixdezo.tv.ui.view.preview

import android.content.Context
import android.view.LayoutInflater
import androidx.leanback.widget.BaseCardView
import com.bumptech.glide.Glide
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.main.grid.adapters.preview.ChannelBasePreview
import compat.ColorCompat
import databinding.ItemChannelPreviewBinding
import units.dpToPx
import extensions.setVisible

class ChannelPreviewCard(context: Context) : BaseCardView(context) {
    private val binding: ItemChannelPreviewBinding =
        ItemChannelPreviewBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Padding from the inflated layout is captured once, so bind can restore it after a show-more
     * bind has replaced it with 20dp on each side.
     */
    private val logoPaddingLeft = binding.channelLogo.paddingLeft
    private val logoPaddingTop = binding.channelLogo.paddingTop
    private val logoPaddingRight = binding.channelLogo.paddingRight
    private val logoPaddingBottom = binding.channelLogo.paddingBottom

    init {
        isClickable = true
        isFocusable = true
        isFocusableInTouchMode = true
    }

    fun bind(item: ChannelBasePreview) {
        binding.channelBackground.setBackgroundColor(
            ColorCompat.getColor(binding.channelBackground.context, android.R.color.transparent)
        )

        when (item) {
            is ChannelBasePreview.ChannelPreview -> {
                binding.channelLogo.setPadding(
                    logoPaddingLeft,
                    logoPaddingTop,
                    logoPaddingRight,
                    logoPaddingBottom
                )
                Glide.with(binding.channelLogo).load(item.logo).into(binding.channelLogo)
                binding.channelName.text = item.channelName
                // The number is formatted with %d after a fixed leading character; for example, 7
                // gives that character followed by 7.
                binding.channelNumber.text = String.format("\u2116%d", item.number)
                // A missing program leaves the title empty.
                binding.programTitle.text = item.program?.title
                val availability = item.availability
                // Whitespace-only availability such as "  " is shown as an empty string.
                binding.channelAvailability.text = if (availability.isNotBlank()) availability else ""
                binding.channelAvailability.setTextColor(item.availabilityColor)
            }

            is ChannelBasePreview.ChannelShowMorePreview -> {
                binding.channelLogo.adjustViewBounds = true
                binding.channelLogo.setPadding(
                    20.dpToPx(),
                    20.dpToPx(),
                    20.dpToPx(),
                    20.dpToPx()
                )
                binding.channelName.setText(R.string.show_more_channels)
                // Clearing the request first stops an earlier channel logo load from later
                // replacing the arrow icon.
                Glide.with(binding.channelLogo).clear(binding.channelLogo)
                binding.channelLogo.setImageResource(R.drawable.ic_arrow_right)
                // These text fields are emptied so that no channel data from a previous bind of
                // this card remains visible.
                binding.channelNumber.text = ""
                binding.programTitle.text = ""
                binding.channelAvailability.text = ""
            }
        }
    }

    fun setFocusFrameVisible(isVisible: Boolean) {
        binding.focusFrame.setVisible(isVisible)
    }
}
