/*
 * Shows promotion banners of five kinds in cells that all share one layout and holder, and drives
 * an accept button through idle, in-progress and disabled states. Binding fills texts and image,
 * records the item against its holder and wires clicks to an optional action listener. Pressing
 * accept puts the button in progress and calls onAccept. The result comes back later through
 * updateButtonStates, which finds holders by promo order id in the recorded list and sets each
 * button to idle or disabled.
 */
package com.ixdezo.tv.ui.main.grid.adapters.widgets

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ixdezo.tv.R
import com.ixdezo.tv.util.extension.setDebouncedClickListener
import com.ixdezo.tv.util.live.ProgressButtonState
import com.brimetec.domain.model.content.PromoBannerType
import com.brimetec.domain.model.content.PromotionBannerItem
import banner.PromotionBannerHolder
import bannerimage.BannerImageLoader
import adapter.BaseWidget
import databinding.PromotionBinding
import extensions.FocusHelper
import model.GridItem
import listeners.BannerActionListener
import listeners.BannerFocusListener

class PromotionBannerWidget : BaseWidget() {

    private var actionListener: BannerActionListener? = null
    private var focusListener: BannerFocusListener? = null

    // Every bound item with its holder, so accept buttons can be updated later by promo order id
    private val items: MutableList<Pair<PromotionBannerItem, RecyclerView.ViewHolder>> = mutableListOf()

    /**
     * All five type codes build the same holder, so the code only separates RecyclerView's view
     * pools, not the layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            LIGHT_START,
            SUPER_POWER,
            SUPER_POWER_PLUS,
            CATFISH,
            SUPER_POWER_B2B -> return PromotionBannerHolder(
                PromotionBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )

            else -> throw IllegalArgumentException(
                "Illegal createHolder MenuFullScreenWidget with this view type = $viewType"
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: GridItem, position: Int) {
        bindItemView(holder, item as PromotionBannerItem, position)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
    }

    override fun getItemViewType(item: GridItem, position: Int): Int {
        return getItemViewType(item as PromotionBannerItem, position)
    }

    /**
     * The when has no else branch and is exhaustive over the item subtypes. Adding a banner kind
     * needs a new code here and in onCreateViewHolder.
     */
    fun getItemViewType(item: PromotionBannerItem, position: Int): Int = when (item) {
        is PromotionBannerItem.LightStartBannerItem -> LIGHT_START
        is PromotionBannerItem.SuperPowerBannerItem -> SUPER_POWER
        is PromotionBannerItem.SuperPowerPlusBannerItem -> SUPER_POWER_PLUS
        is PromotionBannerItem.CatfishBannerItem -> CATFISH
        is PromotionBannerItem.SuperPowerB2BBannerItem -> SUPER_POWER_B2B
    }

    fun bindItemView(holder: RecyclerView.ViewHolder, item: PromotionBannerItem, position: Int) {
        // Each holder keeps at most one entry: its old pair is found by identity, removed and
        // replaced by the new item.
        val previous = items.find { it.second === holder }?.first
        items.removeAll { it.second === holder }
        items.add(item to holder)
        // A holder reused for another promo order id goes back to IDLE, so a pending IN_PROGRESS
        // from the old banner does not show on the new one. A holder's first bind, or a rebind
        // with the same id, keeps the button state.
        if (previous != null && previous.promoOrderId != item.promoOrderId) {
            (holder as? PromotionBannerHolder)?.binding?.acceptButton
                ?.setProgressButtonState(ProgressButtonState.IDLE)
        }
        when (holder) {
            is PromotionBannerHolder -> bindBanner(holder, item, position)
            else -> throw IllegalArgumentException(
                "Illegal initItemView PromotionBannerWidget " + holder.javaClass.canonicalName
            )
        }
    }

    fun setActionListener(actionListener: BannerActionListener) {
        this.actionListener = actionListener
    }

    private fun bindBanner(holder: PromotionBannerHolder, item: PromotionBannerItem, position: Int) {
        val binding = holder.binding
        binding.title.text = item.title
        binding.description.text = item.info.promoDescription
        binding.acceptButton.setButtonText(item.info.acceptButtonTitle)

        // Only this one promo order id leaves the close button unhighlighted; every other banner
        // highlights it.
        val isDesigned = item.promoOrderId != "61278495e1540ac891dccb4e"
        FocusHelper.setHighlighted(binding.closeButton, isDesigned)
        binding.closeButton.text = item.info.closeButtonTitle

        // B2B banners use a bundled drawable; all other kinds load bannerImageUrl.
        if (item.info.promoBannerType == PromoBannerType.SUPER_POWER_B2B) {
            BannerImageLoader.loadResource(
                imageManager = Glide.with(binding.root),
                image = binding.image,
                resourceId = R.drawable.super_power_b2b_banner
            )
        } else {
            BannerImageLoader.loadUrl(
                imageManager = Glide.with(binding.root),
                image = binding.image,
                url = item.info.bannerImageUrl
            )
        }

        // With no action listener set, the click does nothing, so the button never enters
        // IN_PROGRESS without a listener to report the outcome.
        binding.acceptButton.setDebouncedClickListener {
            actionListener?.let {
                binding.acceptButton.setProgressButtonState(ProgressButtonState.IN_PROGRESS)
                it.onAccept(item)
            }
        }
        binding.closeButton.setDebouncedClickListener { actionListener?.onClose(item) }

        // When focus lands on the cell itself, the listener is told first and focus then moves on
        // to the accept button.
        holder.itemView.setOnFocusChangeListener { view, hasFocus ->
            focusListener?.onFocusChanged(item, view, hasFocus, position)
            if (hasFocus) {
                holder.binding.acceptButton.requestFocus()
            }
        }
    }

    /**
     * Only buttons still IN_PROGRESS change. An unknown id changes nothing.
     */
    fun updateButtonStates(promoOrderId: String, isActivated: Boolean) {
        // Several holders may carry the same id, and each one is settled. Entries whose holder is
        // not a PromotionBannerHolder become null and are skipped.
        items.filter { it.first.promoOrderId == promoOrderId }.map {
            (it.second as? PromotionBannerHolder)
        }.forEach { holder ->
            if (holder != null &&
                holder.binding.acceptButton.getButtonState() == ProgressButtonState.IN_PROGRESS
            ) {
                val acceptButton = holder.binding.acceptButton
                if (isActivated) {
                    acceptButton.setProgressButtonState(ProgressButtonState.IDLE)
                    // Focus returns to the accept button only on success; a failed accept leaves
                    // it disabled without moving focus.
                    acceptButton.requestFocus()
                } else {
                    acceptButton.setProgressButtonState(ProgressButtonState.DISABLED)
                }
            }
        }
    }

    fun setFocusListener(focusListener: BannerFocusListener) {
        this.focusListener = focusListener
    }

    /**
     * The values matter only as keys shared by getItemViewType and onCreateViewHolder.
     */
    companion object {
        private const val LIGHT_START = 0
        private const val SUPER_POWER = 1
        private const val SUPER_POWER_PLUS = 2
        private const val CATFISH = 3
        private const val SUPER_POWER_B2B = 4
    }
}
