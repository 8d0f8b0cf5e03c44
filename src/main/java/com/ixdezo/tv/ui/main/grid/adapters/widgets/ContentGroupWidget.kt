/*
 * Turns the grid previews of a content group into RecyclerView rows: VOD posters, popular VOD
 * posters, channel logos, kids and adult compilation tiles, "all" and placeholder tiles, and empty
 * cells. getItemViewType picks an integer type from the preview's class, and for filter previews
 * from its isKids flag. onCreateViewHolder inflates the binding and holder for that type.
 * onBindViewHolder routes through initItemView, which dispatches on the holder's class and casts
 * the item to the type it expects. All three steps must agree on each pairing, because a
 * mismatched item and holder fails with a cast exception.
 */
package com.ixdezo.tv.ui.main.grid.adapters.widgets

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixdezo.tv.R
import com.ixdezo.android.domain.model.image.AspectRatio
import com.brimetec.domain.model.content.AssetAvailabilityColor
import com.brimetec.domain.model.content.ChannelPreview
import com.brimetec.domain.model.content.ContentGroupAllItem
import com.brimetec.domain.model.content.ContentGroupEmptyItem
import com.brimetec.domain.model.content.GridAssetPreview
import com.brimetec.domain.model.content.GridFilterPreview
import com.brimetec.domain.model.content.PopularVodGridPreview
import com.brimetec.domain.model.content.VodGridPreview
import compilations.CheckMarkerResponse
import compilations.KidsCompilationsViewHolder
import contentgroup.ChannelPlaceholderViewHolder
import contentgroup.ChannelViewHolder
import contentgroup.PopularVodViewHolder
import contentgroup.VodAllViewHolder
import contentgroup.VodPlaceholderViewHolder
import contentgroup.VodViewHolder
import databinding.AdultCompilationsBinding
import databinding.BaseItemBinding
import databinding.ChannelBinding
import databinding.EmptyBinding
import databinding.KidsCompilationsBinding
import databinding.VodBinding
import empty.EmptyViewHolder
import extensions.hide
import extensions.show
import extensions.toSource
import imageurl.ImageUrlResolver
import preview.AssetPreview
import resources.ResourceProvider
import viewutils.loadChannelLogo
import viewutils.loadImage
import viewutils.setAvailability
import viewutils.setProgress
import widget.BaseWidget
import presenter2.ChannelPreviewPresenter.Companion.CHANNEL_LOGO_PADDING

/**
 * context is used only by setAvailability, and listener supplies the availability text colors for
 * channel tiles.
 */
class ContentGroupWidget(
    private val context: Context,
    private val listener: ResourceProvider
) : BaseWidget() {

    /**
     * View type codes shared by getItemViewType and onCreateViewHolder; any value outside this set
     * that reaches onCreateViewHolder raises IllegalArgumentException.
     */
    companion object {
        private const val TYPE_VOD = 1
        private const val TYPE_CHANNEL = 2
        private const val TYPE_POPULAR_VOD = 3
        private const val TYPE_POPULAR_ALL_VOD = 4
        private const val TYPE_POPULAR_PLACEHOLDER_VOD = 5
        private const val TYPE_POPULAR_PLACEHOLDER_CHANNEL = 6
        private const val TYPE_COMPILATIONS_ADULT = 8
        private const val TYPE_COMPILATIONS_KIDS = 9
        private const val TYPE_EMPTY = 10
    }

    /**
     * Four types share VodBinding and two share ChannelBinding, so the holder class, not the
     * layout, decides how initItemView fills the row; for example TYPE_POPULAR_ALL_VOD inflates
     * the same VOD layout as TYPE_VOD but wraps it in VodAllViewHolder, which only shows the base
     * overlay.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_VOD -> {
                val binding: VodBinding = VodBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                VodViewHolder(binding)
            }
            TYPE_CHANNEL -> {
                val binding = ChannelBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ChannelViewHolder(binding)
            }
            TYPE_POPULAR_VOD -> {
                val binding = VodBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                PopularVodViewHolder(binding)
            }
            TYPE_POPULAR_ALL_VOD -> {
                val binding = VodBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                VodAllViewHolder(binding)
            }
            TYPE_POPULAR_PLACEHOLDER_VOD -> {
                val binding = VodBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                VodPlaceholderViewHolder(binding)
            }
            TYPE_POPULAR_PLACEHOLDER_CHANNEL -> {
                val binding = ChannelBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ChannelPlaceholderViewHolder(binding)
            }
            TYPE_COMPILATIONS_ADULT -> {
                val binding: AdultCompilationsBinding =
                    AdultCompilationsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                CheckMarkerResponse(binding)
            }
            TYPE_COMPILATIONS_KIDS -> {
                val binding: KidsCompilationsBinding =
                    KidsCompilationsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                KidsCompilationsViewHolder(binding)
            }
            TYPE_EMPTY -> {
                EmptyViewHolder(EmptyBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            else -> {
                throw IllegalArgumentException("Illegal createHolder ContentGroupWidget with this view type = $viewType")
            }
        }
    }

    /**
     * The cast assumes the widget is only fed GridAssetPreview items; any other AssetPreview
     * throws ClassCastException here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: AssetPreview, position: Int) {
        initItemView(holder, item as GridAssetPreview, position)
    }

    /**
     * Nothing is released on recycle; state left in a holder, such as logo padding or title
     * visibility, is overwritten by the callbacks of the next bind.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
    }

    override fun getItemViewType(item: AssetPreview, position: Int): Int {
        return getItemViewType(item as GridAssetPreview, position)
    }

    /**
     * Class checks run in order and the first match wins. A GridFilterPreview splits on isKids:
     * kids filters get TYPE_COMPILATIONS_KIDS and all others get TYPE_COMPILATIONS_ADULT. The
     * channel "all" item maps to the channel placeholder type and the popular-all VOD item maps to
     * the VOD placeholder type, and both render only the base overlay. Any other subtype throws.
     */
    fun getItemViewType(fancyItem: GridAssetPreview, position: Int): Int {
        return when {
            fancyItem is VodGridPreview -> TYPE_VOD
            fancyItem is ChannelPreview -> TYPE_CHANNEL
            fancyItem is PopularVodGridPreview -> TYPE_POPULAR_VOD
            fancyItem is ContentGroupAllItem.ContentGroupVodAllItem -> TYPE_POPULAR_ALL_VOD
            fancyItem is ContentGroupAllItem.ContentGroupChannelAllItem -> TYPE_POPULAR_PLACEHOLDER_CHANNEL
            fancyItem is ContentGroupAllItem.ContentGroupVodPopularAllItem -> TYPE_POPULAR_PLACEHOLDER_VOD
            fancyItem is GridFilterPreview && fancyItem.isKids -> TYPE_COMPILATIONS_KIDS
            fancyItem is GridFilterPreview && fancyItem.isKids.not() -> TYPE_COMPILATIONS_ADULT
            fancyItem is ContentGroupEmptyItem -> TYPE_EMPTY
            else -> throw IllegalArgumentException("Illegal getItemViewType ContentGroupWidget with this view type")
        }
    }

    /**
     * Each holder class assumes the preview type that getItemViewType paired with it, e.g. a
     * VodViewHolder is cast to carry a VodGridPreview; the three base-only holders ignore the item
     * entirely.
     */
    fun initItemView(holder: RecyclerView.ViewHolder, fancyItem: GridAssetPreview, position: Int) {
        when {
            holder is VodViewHolder -> initContentGroupVod(holder, fancyItem as VodGridPreview)
            holder is ChannelViewHolder -> initContentGroupChannel(holder, fancyItem as ChannelPreview)
            holder is PopularVodViewHolder -> initContentGroupPopularVod(holder, fancyItem as PopularVodGridPreview)
            holder is VodAllViewHolder -> initBaseItem(holder.binding.base)
            holder is ChannelPlaceholderViewHolder -> initBaseItem(holder.binding.base)
            holder is VodPlaceholderViewHolder -> initBaseItem(holder.binding.base)
            holder is EmptyViewHolder -> initEmptyItem(holder)
            holder is CheckMarkerResponse -> initCompilationsAdult(holder, fancyItem as GridFilterPreview)
            holder is KidsCompilationsViewHolder -> initCompilationsKids(holder, fancyItem as GridFilterPreview)
            else -> throw IllegalArgumentException("Illegal initItemView ContentGroupWidget ${holder.javaClass.canonicalName}")
        }
    }

    /**
     * Content binders hide base.root while the all and placeholder holders show it, so the same
     * VOD or channel layout renders either as a content tile or as a plain base tile.
     */
    private fun initBaseItem(binding: BaseItemBinding) = with(binding) {
        root.show()
    }

    private fun initContentGroupVod(holder: VodViewHolder, item: VodGridPreview) {
        with(holder.binding) {
            base.root.hide()
            // The URL is requested for the image view's current width and height, so the image
            // asked for matches the size of its slot.
            val logo = item.getUrlBySize(image.width, image.height, ImageUrlResolver.get()).toSource()
            // On success the badge is hidden and the title shown; on failure loadChannelLogo is
            // given the channelLogo and badge views and the title is hidden. Both branches set
            // title visibility, so a recycled holder does not keep the state of its previous item.
            image.loadImage(
                logo, R.drawable.ic_placeholder_vod,
                success = {
                    badge.hide()
                    title.show()
                    title.text = item.title
                },
                error = {
                    loadChannelLogo(item.channelLogo, channelLogo, badge)
                    title.hide()
                }
            )
            // Progress and availability are set outside the image callbacks, so they apply whether
            // or not the poster loads.
            setProgress(item.lastLocation, item.duration, progress)
            setAvailability(item.availability, item.availabilityColor, availability, context)
        }
    }

    private fun initContentGroupChannel(holder: ChannelViewHolder, item: ChannelPreview) {
        with(holder.binding) {
            // Only ChannelPreviewDataHolder is handled; any other ChannelPreview subtype throws
            // ClassCastException here.
            val data = item as ChannelPreview.ChannelPreviewDataHolder
            base.root.hide()
            // Padding is set in both callbacks: failure insets the placeholder by
            // CHANNEL_LOGO_PADDING on every side, and success clears it to zero, so a recycled
            // holder that failed before does not shrink a logo that loads.
            logo.loadImage(
                data.logo, R.drawable.ic_placeholder_channel,
                success = {
                    name.show()
                    name.text = data.channelName
                    logo.setPadding(0, 0, 0, 0)
                },
                error = {
                    name.hide()
                    logo.setPadding(CHANNEL_LOGO_PADDING, CHANNEL_LOGO_PADDING, CHANNEL_LOGO_PADDING, CHANNEL_LOGO_PADDING)
                }
            )

            // ifBlank maps whitespace-only text to an empty string, e.g. "  " becomes "", while
            // non-blank text is kept unchanged.
            availability.text = data.availability.ifBlank { "" }
            // The when has no else, so every AssetAvailabilityColor value must be listed; empty
            // and not-purchased share primary300, and purchased uses gray400.
            val textColor = when (data.availabilityColor) {
                AssetAvailabilityColor.EmptyAssetAvailabilityColor,
                AssetAvailabilityColor.NotPurchasedColor -> listener.getColor(R.color.primary300)

                AssetAvailabilityColor.PurchasedColor -> listener.getColor(R.color.gray400)
            }
            availability.setTextColor(textColor)
        }
    }

    private fun initContentGroupPopularVod(holder: PopularVodViewHolder, item: PopularVodGridPreview) {
        with(holder.binding) {
            base.root.hide()
            // Unlike the plain VOD tile, this URL request also passes a 2:3 aspect ratio and a
            // false flag.
            val logo = item.getUrlBySize(
                image.width,
                image.height,
                ImageUrlResolver.get(),
                AspectRatio.Aspect_2_3,
                false
            ).toSource()
            image.loadImage(
                logo, R.drawable.ic_placeholder_vod,
                success = {
                    badge.hide()
                    title.show()
                    title.text = item.title
                },
                error = {
                    loadChannelLogo(item.channelLogo, channelLogo, badge)
                    title.hide()
                }
            )

            setProgress(item.lastLocation, item.duration, progress)

            setAvailability(item.availability, item.availabilityColor, availability, context)
        }
    }

    /**
     * Empty cells show their inflated layout as is; nothing is bound.
     */
    private fun initEmptyItem(holder: EmptyViewHolder) {
    }

    /**
     * The filter title is shown only when the icon loads and is hidden on failure, so a failed
     * load leaves only the compilations placeholder drawable.
     */
    private fun initCompilationsAdult(holder: CheckMarkerResponse, item: GridFilterPreview) {
        with(holder.binding) {
            image.loadImage(
                item.filterIcon, R.drawable.ic_placeholder_compilations,
                success = {
                    title.show()
                    title.text = item.filter.title()
                },
                error = {
                    title.hide()
                }
            )
        }
    }

    /**
     * Same as the adult binder, except the fallback drawable is the channel placeholder.
     */
    private fun initCompilationsKids(holder: KidsCompilationsViewHolder, item: GridFilterPreview) {
        with(holder.binding) {
            image.loadImage(
                item.filterIcon, R.drawable.ic_placeholder_channel,
                success = {
                    title.show()
                    title.text = item.filter.title()
                },
                error = {
                    title.hide()
                }
            )
        }
    }
}
