/*
 * Adapts grid assets of three kinds (on-demand titles, popular on-demand titles and channels) into
 * recycler view cells. getItemViewType maps each item's class to a private type code,
 * onCreateViewHolder turns that code into a holder, and onBindViewHolder dispatches on the
 * holder's class to one of three bind methods. Each bind method fills images and labels, then
 * installs a focus listener that reports to the optional channel and focus listeners. Setters
 * called after binding still take effect, because the lambdas read the fields only when focus
 * changes.
 */
package com.ixdezo.tv.ui.main.grid.adapters.widgets

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixdezo.tv.R
import com.brimetec.domain.model.content.AssetAvailabilityColor
import com.brimetec.domain.model.content.ChannelPreview
import com.brimetec.domain.model.content.GridAssetPreview
import com.brimetec.domain.model.content.PopularVodGridPreview
import com.brimetec.domain.model.content.VodGridPreview
import imageurl.ImageUrlResolver
import images.ImageLoader
import adapter.BaseWidget
import databinding.ChannelBinding
import databinding.VodBinding
import extensions.FocusHelper
import extensions.toImageUri
import model.GridItem
import listeners.GridChannelListener
import listeners.GridFocusListener
import resources.ResourceProvider
import holders.ChannelHolder
import holders.PopularVodHolder
import holders.VodHolder

class FilterWidget(private val context: Context, private val config: ResourceProvider) : BaseWidget() {

    /**
     * Receives focus changes from every cell kind, not only channels. It is null until
     * setChannelListener is called, and until then the calls are skipped.
     */
    private var channelListener: GridChannelListener? = null

    /**
     * Told a cell's position only when the cell gains focus, never when it loses it.
     */
    private var focusListener: GridFocusListener? = null

    /**
     * Fills a channel cell with its logo (falling back to a placeholder), the availability label
     * and its colour, and the focus behaviour.
     */
    private fun bindChannel(viewHolder: ChannelHolder, channel: ChannelPreview, position: Int) {
        // Narrows channel for the rest of the method. Any other ChannelPreview subtype throws
        // ClassCastException here, so only data-holder channels may be bound.
        channel as ChannelPreview.ChannelPreviewDataHolder
        val binding = viewHolder.binding

        FocusHelper.bindFocus(binding.content.root)

        // The content description is set only once the logo loads. On failure the placeholder is
        // set again explicitly.
        ImageLoader.load(
            image = binding.logo,
            uri = channel.logo,
            defaultRes = R.drawable.ic_placeholder_channel,
            onSuccess = { binding.logo.contentDescription = channel.name },
            onError = { binding.logo.setImageResource(R.drawable.ic_placeholder_channel) }
        )
        // Blank text, such as three spaces, is shown as an empty label.
        binding.availability.text = channel.availability.ifBlank { "" }

        // The when covers every colour with no else, so a new colour must be added here or this
        // stops compiling. Empty and not-purchased share the primary colour; purchased uses grey.
        val textColor = when (channel.availabilityColor) {
            AssetAvailabilityColor.EmptyAssetAvailabilityColor,
            AssetAvailabilityColor.NotPurchasedColor -> config.getColor(R.color.primary300)

            AssetAvailabilityColor.PurchasedColor -> config.getColor(R.color.gray400)
        }

        binding.availability.setTextColor(textColor)

        // Setting the listener replaces the one left by an earlier bind, so a recycled holder
        // reports its new item and position rather than the old ones.
        binding.root.setOnFocusChangeListener { view, hasFocus ->
            view.isSelected = hasFocus
            // Channel cells highlight the badge, while both on-demand cell kinds highlight the
            // content root.
            FocusHelper.setHighlighted(binding.badge.root, hasFocus)
            channelListener?.onFocusChanged(item = channel, hasFocus = hasFocus, cellView = view, position = position)
            if (hasFocus) {
                focusListener?.onItemFocused(position)
            }
        }
    }

    /**
     * Works like bindVod, but asks for a portrait image explicitly and runs on a holder built from
     * the same VodBinding layout.
     */
    private fun bindPopularVod(viewHolder: PopularVodHolder, vod: PopularVodGridPreview, position: Int) {
        val binding = viewHolder.binding

        // The URL is chosen from the poster's current width and height in pixels, so the result
        // depends on whether the view has already been laid out.
        val imageUrl = vod.getUrlBySize(
            width = binding.poster.width,
            height = binding.poster.height,
            ratioValue = ImageUrlResolver.resolve(),
            isLandscape = false
        )
        // The title becomes the content description on both outcomes, so the description does not
        // depend on whether the poster loads.
        ImageLoader.load(
            image = binding.poster,
            uri = imageUrl.toImageUri(),
            defaultRes = R.drawable.ic_placeholder_vod,
            onSuccess = { binding.poster.contentDescription = vod.title },
            onError = { binding.poster.contentDescription = vod.title }
        )
        // The time label comes from the last watched location and the duration; the availability
        // label text and colour come from the asset.
        ImageLoader.setDurationInfo(vod.lastLocation, vod.duration, binding.timeLabel)
        ImageLoader.setAvailability(vod.availability, vod.availabilityColor, binding.availabilityLabel, context)

        binding.root.setOnFocusChangeListener { view, hasFocus ->
            view.isSelected = hasFocus
            FocusHelper.setHighlighted(binding.content.root, hasFocus)
            channelListener?.onFocusChanged(item = vod, hasFocus = hasFocus, cellView = view, position = position)
            if (hasFocus) {
                focusListener?.onItemFocused(position)
            }
        }
    }

    private fun bindVod(viewHolder: VodHolder, vod: VodGridPreview, position: Int) {
        val binding = viewHolder.binding

        // No isLandscape argument is passed, so the default of getUrlBySize applies here.
        val imageUrl = vod.getUrlBySize(
            width = binding.poster.width,
            height = binding.poster.height,
            ratioValue = ImageUrlResolver.resolve()
        )
        ImageLoader.load(
            image = binding.poster,
            uri = imageUrl.toImageUri(),
            defaultRes = R.drawable.ic_placeholder_vod,
            onSuccess = { binding.poster.contentDescription = vod.title },
            onError = { binding.poster.contentDescription = vod.title }
        )

        ImageLoader.setDurationInfo(vod.lastLocation, vod.duration, binding.timeLabel)
        ImageLoader.setAvailability(vod.availability, vod.availabilityColor, binding.availabilityLabel, context)

        binding.root.setOnFocusChangeListener { view, hasFocus ->
            view.isSelected = hasFocus
            FocusHelper.setHighlighted(binding.content.root, hasFocus)
            channelListener?.onFocusChanged(item = vod, hasFocus = hasFocus, cellView = view, position = position)
            if (hasFocus) {
                focusListener?.onItemFocused(position)
            }
        }
    }

    /**
     * Each code from getItemViewType gets a fresh binding that is not attached to the parent,
     * since the recycler view adds the view itself. Popular titles reuse VodBinding but are
     * wrapped in PopularVodHolder, so bindItemView can still tell them apart.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_VOD -> VodHolder(VodBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            TYPE_CHANNEL -> ChannelHolder(
                ChannelBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )

            TYPE_POPULAR_VOD -> PopularVodHolder(
                VodBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )

            else -> throw IllegalArgumentException(
                "Illegal createHolder FilterWidget with this view type = $viewType"
            )
        }
    }

    /**
     * Casts without a check, so any GridItem that is not a GridAssetPreview throws
     * ClassCastException.
     */
    override fun getItemViewType(item: GridItem, position: Int): Int {
        return getItemViewType(item as GridAssetPreview, position)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: GridItem, position: Int) {
        bindItemView(holder, item as GridAssetPreview, position)
    }

    /**
     * The returned codes must match the branches of onCreateViewHolder; position is not used.
     */
    fun getItemViewType(item: GridAssetPreview, position: Int): Int {
        return when (item) {
            is VodGridPreview -> TYPE_VOD
            is ChannelPreview -> TYPE_CHANNEL
            is PopularVodGridPreview -> TYPE_POPULAR_VOD
            else -> throw IllegalArgumentException("Illegal getItemViewType FilterWidget with this view type")
        }
    }

    /**
     * Dispatch is by holder class, and the item cast must agree with it. An item of another kind
     * given to a holder throws ClassCastException.
     */
    fun bindItemView(holder: RecyclerView.ViewHolder, item: GridAssetPreview, position: Int) {
        when (holder) {
            is VodHolder -> bindVod(holder, item as VodGridPreview, position)
            is ChannelHolder -> bindChannel(holder, item as ChannelPreview, position)
            is PopularVodHolder -> bindPopularVod(holder, item as PopularVodGridPreview, position)
            else -> throw IllegalArgumentException(
                "Illegal initItemView FilterWidget " + holder.javaClass.canonicalName
            )
        }
    }

    fun setChannelListener(channelListener: GridChannelListener) {
        this.channelListener = channelListener
    }

    fun setFocusListener(focusListener: GridFocusListener) {
        this.focusListener = focusListener
    }

    /**
     * The values matter only as keys shared by getItemViewType and onCreateViewHolder.
     */
    companion object {
        private const val TYPE_VOD = 1
        private const val TYPE_CHANNEL = 2
        private const val TYPE_POPULAR_VOD = 3
    }
}
