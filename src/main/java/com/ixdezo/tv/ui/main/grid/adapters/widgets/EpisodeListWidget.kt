/*
 * Renders an episode list as RecyclerView rows of three kinds: episode previews, episode
 * placeholders and empty cells. getItemViewType maps each FentaRioItem subtype to a view type,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the item and hands
 * it to initItemView. Only preview rows receive data; placeholder and empty rows display their
 * inflated layouts unchanged.
 */
package com.ixdezo.tv.ui.main.grid.adapters.widgets

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixdezo.tv.R
import com.brimetec.domain.model.content.FentaRioItem
import databinding.EmptyBinding
import databinding.EpisodeBinding
import databinding.EpisodePlaceholderBinding
import empty.EmptyViewHolder
import episodes.EpisodePlaceholderViewHolder
import episodes.EpisodePreviewViewHolder
import extensions.setVisible
import imageurl.ImageUrlResolver
import preview.AssetPreview
import viewutils.loadImage
import viewutils.setProgress
import widget.BaseWidget

class EpisodeListWidget : BaseWidget() {

    /**
     * MIN_PROGRESS_VALUE and MAX_PROGRESS_VALUE form the range 1..100 that is passed to
     * setProgress for each preview.
     */
    companion object {
        private const val TYPE_EMPTY = 0
        private const val TYPE_PREVIEW = 1
        private const val TYPE_PLACEHOLDER = 2
        private const val MIN_PROGRESS_VALUE = 1
        private const val MAX_PROGRESS_VALUE = 100
    }

    /**
     * An unknown view type falls back to the placeholder layout rather than throwing, so a stray
     * code shows a placeholder row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_EMPTY -> {
                EmptyViewHolder(EmptyBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            TYPE_PREVIEW -> {
                EpisodePreviewViewHolder(EpisodeBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            TYPE_PLACEHOLDER -> {
                EpisodePlaceholderViewHolder(EpisodePlaceholderBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            else -> {
                EpisodePlaceholderViewHolder(EpisodePlaceholderBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: AssetPreview, position: Int) {
        // Any item that is not a FentaRioItem throws ClassCastException here.
        initItemView(holder, item as FentaRioItem, position)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
    }

    override fun getItemViewType(item: AssetPreview, position: Int): Int {
        return getItemViewType(item as FentaRioItem, position)
    }

    /**
     * This when has no else, so FentaRioItem must be a closed hierarchy. A new subtype will not
     * compile until it is mapped here.
     */
    fun getItemViewType(fancyItem: FentaRioItem, position: Int): Int {
        return when (fancyItem) {
            is FentaRioItem.EpisodePreview -> TYPE_PREVIEW
            is FentaRioItem.EpisodePlaceholder -> TYPE_PLACEHOLDER
            is FentaRioItem.EpisodeEmptyPlaceholder -> TYPE_EMPTY
        }
    }

    /**
     * The when has no else, so placeholder and empty holders match no branch and are left as
     * inflated.
     */
    fun initItemView(holder: RecyclerView.ViewHolder, fancyItem: FentaRioItem, position: Int) {
        when (holder) {
            is EpisodePreviewViewHolder -> initEpisodePreview(holder, fancyItem as FentaRioItem.EpisodePreview)
        }
    }

    private fun initEpisodePreview(holder: EpisodePreviewViewHolder, item: FentaRioItem.EpisodePreview) {
        with(holder.binding) {
            // Both visibilities are set from a boolean on every bind, so a recycled row does not
            // keep the selection marker or free label of the item it showed before.
            selected.setVisible(item.isSelected)
            paymentLabel.setVisible(item.episode.paymentLabel.isFree)
            // Both load callbacks are empty, so no other view in the row changes with the image
            // result.
            image.loadImage(
                item.getUrlBySize(
                    image.width,
                    image.height,
                    ImageUrlResolver.get()
                ),
                R.drawable.ic_placeholder_compilations,
                success = {},
                error = {}
            )
            setProgress(
                item.episode.lastLocation,
                item.episode.duration,
                progress,
                IntRange(MIN_PROGRESS_VALUE, MAX_PROGRESS_VALUE)
            )
        }
    }
}
