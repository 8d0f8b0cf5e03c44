/*
 * Binds an asset-details row in a TV grid: the header and description text, a keypad of action
 * buttons, watch progress, and tooltips for the buttons. bindPreview casts the generic preview and
 * holder, and bindItem then binds in a fixed order: text details, then controls, then the row's
 * focus listener, then key listeners. Each button click is forwarded to the holder's clickListener
 * as an AssetDetailsAction together with the preview; the adapter never changes the preview
 * itself. Tooltips appear inside itemInfoAssetPanel when a button gains focus and are removed when
 * it loses focus. Sport-event previews hide the favorite, like, dislike and recommend buttons, and
 * recommend also depends on user type and login state.
 */
package assetinfo.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.brimetec.domain.auth.AuthInMemoryStorage
import button.setIcon
import com.commonWildfire.dto.assets.AssetType
import com.ixdezo.tv.R
import com.ixdezo.tv.base.adapter.clickAction.assetDetails.AssetDetailsAction
import com.ixdezo.tv.base.adapter.clickAction.assetDetails.AssetPlayButtonAction
import com.ixdezo.tv.ui.main.grid.model.uiModels.assetDetailsItem.AssetDetailsAdditionalInfo
import com.ixdezo.tv.ui.main.grid.model.uiModels.assetDetailsItem.AssetDetailsControlPanelData
import com.ixdezo.tv.ui.main.grid.model.uiModels.assetDetailsItem.AssetInfoItemPreview
import com.ixdezo.tv.ui.main.grid.util.setProgressFromRatio
import com.ixdezo.tv.util.UserTypeProvider
import com.ixdezo.tv.util.extension.formatDuration
import com.ixdezo.tv.util.extension.removeTooltip
import com.ixdezo.tv.util.extension.setDebouncedClickListener
import com.ixdezo.tv.util.extension.showTooltip
import databinding.AssetInfoBinding
import tv.item.holders.ChannelItemViewHolder
import ui.recycler.OwnedViewHolder
import resources.ResourceProvider
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import util.setHtmlText
import extensions.setVisible
import widget.ViewHolderFactory

/**
 * resourcesProvider is used only by formatDuration, and userTypeProvider and authStorage only by
 * canShowRecommend; the factory goes to the base class, which creates the holders.
 */
class AssetInfoItemAdapter(
    private val resourcesProvider: ResourceProvider,
    private val userTypeProvider: UserTypeProvider,
    private val authStorage: AuthInMemoryStorage,
    factoryData: ViewHolderFactory
) : BaseAssetInfoAdapter(factoryData) {

    /**
     * Only AssetInfoItemPreview items are claimed, so the casts in bindPreview depend on canHandle
     * being checked first.
     */
    override fun canHandle(item: WidgetPreview): Boolean = item is AssetInfoItemPreview

    override fun bindPreview(item: WidgetPreview, holder: OwnedViewHolder, position: Int) {
        // Unchecked casts: any other type throws ClassCastException, and the holder is expected to
        // come from BaseAssetInfoAdapter.createViewHolder, which returns a ChannelItemViewHolder.
        val previewItem = item as AssetInfoItemPreview
        val itemHolder = holder as ChannelItemViewHolder

        bindItem(previewItem, itemHolder, position)
    }

    /**
     * Callers that already have typed values can call this directly and skip the casts.
     * bindFocusListener runs after bindControls, so btnPlay's visibility is already set for this
     * item when focus is requested on it.
     */
    fun bindItem(previewItem: AssetInfoItemPreview, holder: ChannelItemViewHolder, position: Int) {
        bindAssetDetails(holder, previewItem)
        bindControls(holder, previewItem, holder)
        bindFocusListener(holder, previewItem, holder)
        bindKeyListeners(holder, holder.getButtons())
    }

    private fun bindControls(
        holder: ChannelItemViewHolder,
        previewItem: AssetInfoItemPreview,
        itemHolder: ChannelItemViewHolder
    ) {
        // Returns without binding anything when the holder's owner is not an AssetInfoBinding;
        // each bind helper repeats the same check.
        val binding = holder.owner as AssetInfoBinding? ?: return
        val data = previewItem.controlPanelData
        val panel = binding.keypad

        bindPlay(holder, previewItem)
        bindStartOver(holder, previewItem)
        bindFavorite(holder, previewItem)
        bindAssetInfo(holder, previewItem)
        // Unlike the other helpers, this one is given the button and the tooltip parent directly
        // instead of reading them from the holder.
        bindAdvertisingDownloads(itemHolder, previewItem, panel.btnAdvertisingDownloads, binding.itemInfoAssetPanel)
        bindLike(holder, previewItem)
        bindDislike(holder, previewItem)
        bindRecommend(holder, previewItem)

        // Watch progress
        val contentInfo = previewItem.additionalInfo
        // rowLayout3 becomes INVISIBLE rather than GONE, so it keeps its space in the layout when
        // there is no progress to show.
        val layoutProgress = bindWatchProgress(contentInfo, panel.assetWatchProgress)
        panel.rowLayout3.visibility = if (layoutProgress) View.VISIBLE else View.INVISIBLE
        // Clears text left from a previous item on a reused holder, because bindProgressText
        // leaves the view untouched whenever it returns false.
        if (!bindProgressText(previewItem.additionalInfo, panel.progressIndicatorText, holder.itemView.context)) {
            panel.progressIndicatorText.text = ""
        }
    }

    /**
     * Returns whether the bar was filled. Shows and episodes need VOD data with a positive
     * duration and at least one of season, episode or lastLocation non-zero; other types need only
     * a positive lastLocation. The position, duration and the range 1..100 are then passed to
     * setProgressFromRatio.
     */
    private fun bindWatchProgress(data: AssetDetailsAdditionalInfo, view: ProgressBar): Boolean {
        when (data.assetType) {
            AssetType.TvShow, AssetType.TvEpisode -> {
                val vodProgress = data as? AssetDetailsAdditionalInfo.VodDetailsAdditionalInfo
                    ?: return false

                if (vodProgress.duration <= 0) return false
                // For example, season 2 with lastLocation 0 still reaches setProgressFromRatio,
                // with a zero position.
                if (vodProgress.seasonNumber == 0
                    && vodProgress.episodeNumber == 0
                    && vodProgress.lastLocation == 0
                ) return false

                setProgressFromRatio(
                    vodProgress.lastLocation,
                    vodProgress.duration,
                    view,
                    IntRange(1, 100)
                )
                return true
            }
            else -> {
                // For non-episode types only lastLocation gates the bar, so a movie with
                // lastLocation 0 returns false and its row is hidden.
                if (data.lastLocation <= 0) return false
                setProgressFromRatio(
                    data.lastLocation,
                    data.duration,
                    view,
                    IntRange(1, 100)
                )
                return true
            }
        }
    }

    /**
     * Returns whether text was written. Shows and episodes get a season and episode label
     * regardless of watch position; movies and sport events get the watched string plus the
     * remaining time; every other type returns false.
     */
    private fun bindProgressText(data: AssetDetailsAdditionalInfo, view: TextView, context: Context): Boolean {
        when (data.assetType) {
            AssetType.TvShow, AssetType.TvEpisode -> {
                val vodProgress = data as? AssetDetailsAdditionalInfo.VodDetailsAdditionalInfo
                    ?: return false

                if (vodProgress.duration == 0) return false
                // Only the case where both are zero is rejected, so season 0 with episode 3 still
                // produces a label.
                if (vodProgress.seasonNumber == 0 && vodProgress.episodeNumber == 0) return false

                val season = context.getString(R.string.season_number, vodProgress.seasonNumber)
                val episode = context.getString(R.string.episode_number, vodProgress.episodeNumber)

                view.text = "$season $episode"
                return true
            }
            AssetType.Movie, AssetType.SportEvent -> {
                return if (data.lastLocation > 0) {
                    // Remaining time is duration minus lastLocation, in the fields' own unit; for
                    // example, duration 5400 and lastLocation 1800 pass 3600 to formatDuration.
                    val hourAndMinString = formatDuration((data.duration - data.lastLocation).toLong(),
                        resourcesProvider)
                    // Returning false here makes bindControls clear the text.
                    if (hourAndMinString.isBlank()) return false

                    val watchedString = context.getString(R.string.watched)
                    // The two strings are joined with no separator added between them.
                    view.text = watchedString + hourAndMinString
                    true
                } else {
                    false
                }
            }
            else -> {
                return false
            }
        }
    }

    private fun bindPlay(holder: ChannelItemViewHolder, previewItem: AssetInfoItemPreview) {
        val binding = holder.owner as AssetInfoBinding? ?: return
        val panel = binding.keypad

        // NONE hides the button. Any other action shows it with that action's text and sends the
        // same playAction on click.
        if (previewItem.controlPanelData.playAction.playButtonAction == AssetPlayButtonAction.NONE) {
            panel.btnPlay.setVisible(false)
        } else {
            panel.btnPlay.setVisible(true)
            panel.btnPlay.text = previewItem.controlPanelData.playAction.text
            panel.btnPlay.setDebouncedClickListener {
                holder.clickListener?.onAction(
                    previewItem,
                    previewItem.controlPanelData.playAction
                )
            }
        }
    }

    private fun bindStartOver(holder: ChannelItemViewHolder, previewItem: AssetInfoItemPreview) {
        val binding = holder.owner as AssetInfoBinding? ?: return
        val panel = binding.keypad

        val button = panel.keyButton8

        // Start-over is offered only for sport-event panel data whose havaCatchup flag is true.
        val data = previewItem.controlPanelData as? AssetDetailsControlPanelData.SportEventControlPanelData
        if (data != null && data.havaCatchup) {
            button.setVisible(true)
            button.setDebouncedClickListener {
                // Sends a fixed START_OVER play action with empty text and 0, not the panel's own
                // playAction.
                holder.clickListener?.onAction(
                    previewItem,
                    AssetDetailsAction.AssetPlay(AssetPlayButtonAction.START_OVER, "", 0)
                )
            }
        } else {
            button.setVisible(false)
        }
    }

    private fun bindFavorite(holder: ChannelItemViewHolder, previewItem: AssetInfoItemPreview) {
        val binding = holder.owner as AssetInfoBinding? ?: return
        val panel = binding.keypad

        // The button is hidden for sport events, but the icon, tooltip and listeners below are
        // still set on it.
        if (previewItem is AssetInfoItemPreview.SportEventInfoItemPreview) {
            binding.keypad.btnFavorite.setVisible(false)
        } else {
            binding.keypad.btnFavorite.setVisible(true)
        }

        // Set image
        binding.keypad.btnFavorite.setIcon(
            holder.itemView.context,
            previewItem.controlPanelData.isFavorite,
            icon = R.drawable.heart_icon,
            iconFilled = R.drawable.heart_filled_icon
        )

        // Set tooltip
        val tooltip = if (previewItem.controlPanelData.isFavorite) {
            holder.itemView.context.getString(R.string.remove_from_favorites)
        } else {
            holder.itemView.context.getString(R.string.add_to_favorite)
        }
        // Replaces the tooltip with text for the new favorite state only if the button already has
        // focus with a tooltip open; otherwise nothing appears until focus arrives.
        panel.btnFavorite.showInfoPanel(
            binding.itemInfoAssetPanel,
            tooltip,
            R.id.btnFavorite
        )

        // Set click
        panel.btnFavorite.setOnClickListener {
            // Uses a plain click listener, whereas play and asset info use
            // setDebouncedClickListener.
            holder.clickListener?.onAction(previewItem, AssetDetailsAction.AddToFavorite)
        }

        // Set focus change
        panel.btnFavorite.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                // The text is chosen at focus time from the preview captured at bind time, so it
                // reflects the favorite state as of the last bind.
                val tooltipMsg = if (previewItem.controlPanelData.isFavorite) {
                    view.context.getString(R.string.remove_from_favorites)
                } else {
                    view.context.getString(R.string.add_to_favorite)
                }
                tooltipMsg.showTooltip(
                    binding.itemInfoAssetPanel,
                    R.id.btnFavorite,
                    R.id.asset_info_tooltip_anchor
                )
            } else {
                binding.itemInfoAssetPanel.removeTooltip()
            }
        }
    }

    private fun bindAssetInfo(holder: ChannelItemViewHolder, previewItem: AssetInfoItemPreview) {
        val binding = holder.owner as AssetInfoBinding? ?: return
        val panel = binding.keypad

        // The info button is never hidden, and its tooltip text does not depend on the item.
        panel.btnAssetInfo.setDebouncedClickListener {
            holder.clickListener?.onAction(previewItem, AssetDetailsAction.AssetInfo)
        }
        panel.btnAssetInfo.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                view.context.getString(R.string.asset_info_title).showTooltip(
                    binding.itemInfoAssetPanel,
                    R.id.btnAssetInfo,
                    R.id.asset_info_tooltip_anchor
                )
            } else {
                binding.itemInfoAssetPanel.removeTooltip()
            }
        }
    }

    private fun bindAdvertisingDownloads(
        holder: ChannelItemViewHolder,
        previewItem: AssetInfoItemPreview,
        view: AppCompatButton,
        parent: ConstraintLayout
    ) {
        // The button is shown only for VOD panel data with advertisingDownloads set; otherwise it
        // is GONE and takes no space.
        val data = previewItem.controlPanelData as? AssetDetailsControlPanelData.VodControlPanelData

        if (data != null && data.advertisingDownloads) {
            view.visibility = View.VISIBLE

            // isOn is true and both icons are the same drawable, so the icon never changes with
            // state.
            view.setIcon(
                parent.context,
                isOn = true,
                icon = R.drawable.video_cast_screen_icon,
                iconFilled = R.drawable.video_cast_screen_icon
            )
            view.setDebouncedClickListener {
                holder.clickListener?.onAction(
                    previewItem,
                    AssetDetailsAction.AdvertisingDownloads
                )
            }
            // Here the tooltip parent is the ConstraintLayout that was passed in, which
            // bindControls supplies as itemInfoAssetPanel.
            view.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    parent.context.getString(R.string.advertising_downloads).showTooltip(
                        parent,
                        R.id.btnAdvertisingDownloads,
                        R.id.asset_info_tooltip_anchor
                    )
                } else {
                    parent.removeTooltip()
                }
            }
        } else {
            view.visibility = View.GONE
        }
    }

    private fun bindLike(holder: ChannelItemViewHolder, previewItem: AssetInfoItemPreview) {
        val binding = holder.owner as AssetInfoBinding? ?: return
        val panel = binding.keypad

        // Sport events hide the like button. Other previews get a filled icon when isLiked is true
        // and show likeAmount as the button text, so 12 is shown as "12".
        if (previewItem is AssetInfoItemPreview.SportEventInfoItemPreview) {
            binding.keypad.btnLike.setVisible(false)
        } else {
            panel.btnLike.setVisible(true)
            panel.btnLike.setIcon(
                holder.itemView.context,
                previewItem.controlPanelData.isLiked,
                icon = R.drawable.like_icon,
                iconFilled = R.drawable.like_icon_filled
            )
            panel.btnLike.text = previewItem.controlPanelData.likeAmount.toString()
            panel.btnLike.setOnClickListener {
                holder.clickListener?.onAction(previewItem, AssetDetailsAction.AssetLike)
            }
        }
    }

    private fun bindDislike(holder: ChannelItemViewHolder, previewItem: AssetInfoItemPreview) {
        val binding = holder.owner as AssetInfoBinding? ?: return
        val panel = binding.keypad

        if (previewItem is AssetInfoItemPreview.SportEventInfoItemPreview) {
            binding.keypad.btnDislike.setVisible(false)
        } else {
            // Same as bindLike, but using the dislike flag, the dislike count and the AssetDislike
            // action.
            panel.btnDislike.setVisible(true)
            panel.btnDislike.setIcon(
                holder.itemView.context,
                previewItem.controlPanelData.isDisliked,
                icon = R.drawable.dislike_icon,
                iconFilled = R.drawable.dislike_icon_filled
            )
            panel.btnDislike.text = previewItem.controlPanelData.dislikeAmount.toString()
            panel.btnDislike.setOnClickListener {
                holder.clickListener?.onAction(previewItem, AssetDetailsAction.AssetDislike)
            }
        }
    }

    private fun bindRecommend(holder: ChannelItemViewHolder, previewItem: AssetInfoItemPreview) {
        val binding = holder.owner as AssetInfoBinding? ?: return
        val panel = binding.keypad

        if (previewItem is AssetInfoItemPreview.SportEventInfoItemPreview) {
            binding.keypad.btnNotRecommended.setVisible(false)
        } else {
            // Shown only to authenticated users who are not on a kids profile; when hidden it is
            // GONE.
            if (canShowRecommend()) {
                panel.btnNotRecommended.visibility = View.VISIBLE
                // The filled not_recommend icon marks notRecommended as true.
                panel.btnNotRecommended.setIcon(
                    holder.itemView.context,
                    previewItem.controlPanelData.notRecommended,
                    icon = R.drawable.recommend_icon,
                    iconFilled = R.drawable.not_recommend_icon
                )

                // The preview is captured at bind time and the adapter never changes it, so
                // repeated clicks before a rebind all send the same value.
                panel.btnNotRecommended.setDebouncedClickListener {
                    // A click requests the inverse of the current notRecommended value.
                    holder.clickListener?.onAction(
                        previewItem,
                        AssetDetailsAction.Recommend(!previewItem.controlPanelData.notRecommended)
                    )
                }

                // Same refresh rule as for favorite: an already-open tooltip on a focused button
                // is replaced; no new tooltip is opened.
                panel.btnNotRecommended.showInfoPanel(
                    binding.itemInfoAssetPanel,
                    if (previewItem.controlPanelData.notRecommended) {
                        holder.itemView.context.getString(R.string.not_recommended)
                    } else {
                        holder.itemView.context.getString(R.string.recommend)
                    },
                    R.id.btnNotRecommended,
                )

                panel.btnNotRecommended.setOnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        (if (previewItem.controlPanelData.notRecommended) {
                            holder.itemView.context.getString(R.string.not_recommended)
                        } else {
                            holder.itemView.context.getString(R.string.recommend)
                        }).showTooltip(
                            binding.itemInfoAssetPanel,
                            R.id.btnNotRecommended,
                            R.id.asset_info_tooltip_anchor
                        )
                    } else {
                        binding.itemInfoAssetPanel.removeTooltip()
                    }
                }
            } else {
                panel.btnNotRecommended.visibility = View.GONE
            }
        }
    }

    /**
     * False for a kids profile or when the user is not authenticated; true otherwise.
     */
    private fun canShowRecommend(): Boolean = if (
        userTypeProvider.isKids() ||
        !authStorage.isAuth
    ) {
        false
    } else {
        true
    }

    /**
     * Fills the title, rating, base info, description, age rating and play info from assetInfo.
     */
    private fun bindAssetDetails(holder: ChannelItemViewHolder, previewItem: AssetInfoItemPreview) {
        val info = previewItem.assetInfo

        val binding = holder.owner as AssetInfoBinding? ?: return
        // splitRow may be null on the binding, and in that case none of the text below is set.
        val splitRow = binding.splitRow ?: return

        splitRow.secondTextView.text = info.title

        // Header
        splitRow.headerBinding.imdbImage.setVisible(info.ratingInfo.isNotEmpty())
        // The IMDb image hides when ratingInfo is empty, but the rating text is still assigned.
        splitRow.headerBinding.imdbRating.text = info.ratingInfo
        splitRow.headerBinding.assetBaseInfo.setHtmlText(info.baseInfo)
        // Made unfocusable so D-pad navigation does not stop on this text.
        splitRow.headerBinding.assetBaseInfo.isFocusable = false

        // Description
        splitRow.firstTextView.text = info.description
        // The age rating container is hidden when ageRating is empty.
        splitRow.footerBinding.assetAgeRatingContainer.setVisible(info.ageRating.isNotEmpty())
        splitRow.footerBinding.ageRatingText.text = info.ageRating
        splitRow.footerBinding.playInfoText.text = info.playInfo
    }

    /**
     * If the row already has focus when bound, focus moves straight to btnPlay. Later focus
     * changes are first reported to the holder's focusListener, and any gain is again forwarded to
     * btnPlay.
     */
    private fun bindFocusListener(
        holder: ChannelItemViewHolder,
        previewItem: AssetInfoItemPreview,
        itemHolder: ChannelItemViewHolder
    ) {
        if (holder.itemView.isFocused) {
            (holder.owner as AssetInfoBinding?)?.keypad?.btnPlay?.requestFocus()
        }

        // adapterPosition is read when the event fires rather than at bind time, so the reported
        // index follows the row if it moves.
        holder.itemView.setOnFocusChangeListener { v, hasFocus ->
            itemHolder.focusListener?.onFocusChanged(
                previewItem,
                v,
                hasFocus,
                itemHolder.adapterPosition
            )
            // If bindPlay hid btnPlay, it cannot take focus, so this request does nothing.
            if (hasFocus) {
                (holder.owner as AssetInfoBinding?)?.keypad?.btnPlay?.requestFocus()
            }
        }
    }

    /**
     * Each key event on each button is reported to the holder's keyListener. Returning false
     * leaves the event unconsumed, so normal navigation and clicks still happen.
     */
    private fun bindKeyListeners(holder: ChannelItemViewHolder, buttons: List<View>) {
        buttons.forEach {
            it.setOnKeyListener { v, keyCode, event ->
                holder.keyListener?.onKeyEvent(event)
                false
            }
        }
    }

    // Refreshes the tooltip only while this view is focused and the tooltip is already shown
    private fun View.showInfoPanel(parent: ViewGroup, text: String, anchorId: Int) {
        // An open tooltip is detected as a tooltipLayout containing a textView inside parent. Only
        // then is it removed and shown again with the new text, so binding alone never opens a
        // tooltip.
        if (isFocused) {
            val panel = parent.findViewById<ConstraintLayout>(R.id.tooltipLayout)
            if (panel != null && panel.findViewById<TextView>(R.id.textView) != null) {
                parent.removeTooltip()
                text.showTooltip(parent, anchorId, R.id.asset_info_tooltip_anchor)
            }
        }
    }
}
