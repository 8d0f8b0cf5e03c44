/*
 * Renders one asset card in a grid, with its description texts and a control panel that has
 * primary, favorite, info, like and dislike buttons, a progress bar and a time or season line.
 * Three listeners are injected through the bind methods and are read only inside the click, key
 * and focus lambdas that bindItemView installs. Each must therefore be bound before the first such
 * event reaches a bound card. Focusing the favorite or info button inflates a tooltip into the
 * card's container, and losing focus removes it again. Tooltip text and position are computed only
 * after the tooltip is first laid out.
 */
package com.ixdezo.tv.ui.main.grid.adapters.widgets

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import cj.AssetControlClickListener
import com.ixdezo.tv.R
import com.ixdezo.tv.util.extension.formatTime
import com.ixdezo.tv.util.extension.setThrottledClickListener
import com.brimetec.domain.network.model.wildfire.enums.AssetType
import gl.AssetInfo
import gl.AssetItem
import hl.showProgress
import jf.ControlPanelAction
import kf.AdapterKeyListenerContract
import kotlin.properties.Delegates
import lf.BaseWidget
import qg.ItemAssetBinding
import sc.applyText
import sc.dpToPx
import sc.setVisible
import uk.AdapterItemViewFocusListener
import wc.ResourceProvider
import yk.AssetViewHolder

class AssetInfoWidget(private val resourceProvider: ResourceProvider) :
    BaseWidget<AssetItem>() {

    /**
     * A notNull delegate throws IllegalStateException if it is read before being set. This one is
     * read only when a control button is clicked.
     */
    private var clickListener: AssetControlClickListener by Delegates.notNull()
    fun bindClickListener(a: AssetControlClickListener) {
        clickListener = a
    }

    /**
     * This is read in every control button's key listener, so it must be bound before the first
     * key event.
     */
    private var adapterKeyListenerContract: AdapterKeyListenerContract by Delegates.notNull()
    fun bindAdapterKeyListenerContract(c: AdapterKeyListenerContract) {
        adapterKeyListenerContract = c
    }

    /**
     * This is read when the card itself gains or loses focus.
     */
    private var outsideFocusListener: AdapterItemViewFocusListener by Delegates.notNull()
    fun bindOutsideFocusListener(a: AdapterItemViewFocusListener) {
        outsideFocusListener = a
    }

    /**
     * Every asset card takes exactly one span, whatever the item count.
     */
    override fun getSpanSize(item: AssetItem, itemCount: Int): Int {
        return 1
    }

    override fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AssetViewHolder(
            ItemAssetBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    /**
     * Holders of any other type are skipped silently.
     */
    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: AssetItem, itemGroupCount: Int) {
        (holder as? AssetViewHolder)?.let { bindItemView(it, item, itemGroupCount) }
    }

    /**
     * Nothing is released here. Every listener is replaced the next time the holder is bound.
     */
    override fun recycleViewHolder(holder: RecyclerView.ViewHolder) {

    }

    /**
     * Sets texts and selection states first, then installs listeners that capture this item.
     * Rebinding a reused holder replaces all of them, so no lambda keeps a stale item.
     */
    private fun bindItemView(
        holder: AssetViewHolder,
        item: AssetItem,
        itemGroupCount: Int,
    ) {

        val descriptionData = item.descriptionData
        val descriptionBinding = holder.binding.assetDescription
        descriptionBinding.tvAssetName.text = descriptionData.name

        // The original-name group is hidden when the string is empty. The text is still set, so a
        // reused holder never shows an old name.
        descriptionBinding.layoutAssetOriginalName.groupOriginalName.setVisible(descriptionData.originalName.isNotEmpty())
        descriptionBinding.layoutAssetOriginalName.tvOriginalName.text = descriptionData.originalName
        descriptionBinding.layoutAssetOriginalName.tvAssetTvDescription.applyText(descriptionData.tvDescription.toString())
        descriptionBinding.tvAssetDescription.text = descriptionData.description

        descriptionBinding.layoutTvShowButtons.groupShowName.setVisible(descriptionData.showName.isNotEmpty())
        descriptionBinding.layoutTvShowButtons.tvShowName.text = descriptionData.showName
        descriptionBinding.layoutTvShowButtons.btnEpisode.text = descriptionData.tvShowInfo

        val controlPanelData = item.controlPanelData
        val assetControlPanel = holder.binding.assetControlPanel
        assetControlPanel.btnPrimaryAction.setText(controlPanelData.primaryAction.title)

        assetControlPanel.btnFavorite.isSelected = controlPanelData.isFavorite
        assetControlPanel.btnLike.isSelected = controlPanelData.isLiked

        assetControlPanel.btnLike.text =
            controlPanelData.likeCount.toString()

        assetControlPanel.btnDislike.isSelected = controlPanelData.isDisliked
        assetControlPanel.btnDislike.text =
            controlPanelData.dislikeCount.toString()

        // If the favorite button already has focus when the card is rebound (for example after
        // toggling favorite), its focus listener will not fire again. The old tooltip is therefore
        // replaced with one whose text matches the new isFavorite value.
        if (assetControlPanel.btnFavorite.isFocused) {
            holder.binding.container.removeTooltip()

            showTooltip(
                holder.itemView.context.getString(
                    if (item.controlPanelData.isFavorite) {
                        R.string.asset_details_remove_favorite_tips
                    } else {
                        R.string.asset_details_add_to_favorite_tips
                    }
                ),
                holder.binding.container,
                R.id.btnFavorite
            )
        }

        // The primary and info buttons use setThrottledClickListener, while favorite, like and
        // dislike use plain click listeners. Each click sends the bound item and a
        // ControlPanelAction to clickListener.
        assetControlPanel.btnPrimaryAction.setThrottledClickListener {
            clickListener.onControlClick(item, controlPanelData.primaryAction)
        }
        assetControlPanel.btnFavorite.setOnClickListener {
            clickListener.onControlClick(item, ControlPanelAction.Favorite)
        }
        assetControlPanel.btnAssetInfo.setThrottledClickListener {
            clickListener.onControlClick(item, ControlPanelAction.Info)
        }
        assetControlPanel.btnLike.setOnClickListener {
            clickListener.onControlClick(item, ControlPanelAction.Like)
        }
        assetControlPanel.btnDislike.setOnClickListener {
            clickListener.onControlClick(item, ControlPanelAction.Dislike)
        }

        // INVISIBLE rather than GONE keeps the progress area's space in the layout, so the card
        // does not shift between items with and without progress.
        val isProgressUpdated = updateProgress(item.asset, assetControlPanel.pbProgress)
        if (!isProgressUpdated) {
            holder.binding.assetControlPanel.layoutProgress.visibility = View.INVISIBLE
        } else {
            holder.binding.assetControlPanel.layoutProgress.visibility = View.VISIBLE
        }

        // Clearing the text is needed because holders are reused and would otherwise show the
        // previous item's time.
        if (!updateTimeText(item.asset, holder.binding.assetControlPanel.tvTimeLeft, holder.itemView.context)) {
            holder.binding.assetControlPanel.tvTimeLeft.text = ""
        }

        // The tooltip text is chosen from the captured item's isFavorite state at focus time.
        assetControlPanel.btnFavorite.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                showTooltip(
                    view.context.getString(
                        if (item.controlPanelData.isFavorite) {
                            R.string.asset_details_remove_favorite_tips
                        } else {
                            R.string.asset_details_add_to_favorite_tips
                        }
                    ),
                    holder.binding.container,
                    R.id.btnFavorite
                )
            } else {
                holder.binding.container.removeTooltip()
            }
        }
        assetControlPanel.btnAssetInfo.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                showTooltip(
                    view.context.getString(R.string.asset_details_full_description_tips),
                    holder.binding.container,
                    R.id.btnAssetInfo
                )
            } else {
                holder.binding.container.removeTooltip()
            }
        }

        // The outside listener is told about every focus change before focus is moved on.
        holder.itemView.setOnFocusChangeListener { view, hasFocus ->
            outsideFocusListener.onFocusChanged(item, view, hasFocus, itemGroupCount)
            // Focus on the item itself is passed on to its primary button.
            if (hasFocus) {
                holder.binding.assetControlPanel.btnPrimaryAction.requestFocus()
            }
        }

        with(holder.binding.assetControlPanel) {
            // Every listener returns false, so the contract only observes events. Focus movement
            // and clicks still happen normally.
            listOf(btnPrimaryAction, btnFavorite, btnLike, btnDislike, btnAssetInfo).forEach { button ->
                button.setOnKeyListener { _, _, event ->
                    adapterKeyListenerContract.onKeyEvent(event)
                    return@setOnKeyListener false
                }
            }
        }
    }

    /**
     * findViewById searches the whole subtree, but removeView only detaches a direct child, which
     * is where showTooltip adds tooltips. Only the first match is removed per call.
     */
    private fun View.removeTooltip() {
        val tooltip = findViewById<ConstraintLayout>(R.id.viewInfoTooltip)
        if (tooltip != null) {
            (this as? ConstraintLayout)?.removeView(tooltip)
        }
    }

    private fun showTooltip(text: String, container: ViewGroup, anchorId: Int) {
        val controlPanel = container.findViewById<View>(R.id.assetControlPanel)
        val bottomMargin = dpToPx(4)
        val tooltip = LayoutInflater.from(container.context)
            .inflate(R.layout.view_info_tooltip, container, false)
        tooltip.findViewById<TextView>(R.id.tvTooltipText).text = text
        // Once measured, the tooltip is placed above the control panel, centered over the anchor button.
        tooltip.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener can fire before the tooltip has a size. It removes itself only
                // after a real measurement, since the params change below causes another layout
                // pass.
                if (tooltip.measuredWidth > 0 && tooltip.measuredHeight > 0) {
                    tooltip.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val params = tooltip.layoutParams as ConstraintLayout.LayoutParams
                    params.startToStart = controlPanel.id
                    params.bottomToTop = controlPanel.id
                    val anchor = container.findViewById<AppCompatButton>(anchorId)
                    // Centers the tooltip over the anchor. For example, anchor.left 200, anchor
                    // width 80 and tooltip width 120 give 200 + 40 − 60 = 180.
                    params.marginStart = anchor.left + anchor.width / 2 - tooltip.width / 2
                    params.bottomMargin = bottomMargin
                    params.topMargin = 0
                    params.marginEnd = 0
                    tooltip.layoutParams = params
                    // Showing the tooltip after a short delay lets the layout pass with the new
                    // margins finish first.
                    tooltip.postDelayed({ tooltip.visibility = View.VISIBLE }, 50L)
                }
            }
        })
        // Adding the tooltip triggers the layout that fires the global layout listener above.
        container.addView(tooltip)
    }

    private fun updateProgress(asset: AssetInfo, bar: ProgressBar): Boolean =
        when (asset.getAssetTypeFromValue()) {
            // Shows have no progress when the duration is not positive, or when season, episode
            // and position are all zero.
            AssetType.TvShow, AssetType.TvEpisode -> {
                when {
                    asset.duration <= 0 -> false
                    asset.seasonNumber == 0 && asset.episodeNumber == 0 && asset.position == 0 -> false
                    else -> {
                        showProgress(
                            asset.position,
                            asset.duration,
                            bar,
                            IntRange(1, 100)
                        )
                        true
                    }
                }
            }
            else -> {
                // For all other types, progress shows only once position is above zero. For
                // example, a movie at position 0 returns false and the bar stays invisible.
                if (asset.position > 0) {
                    showProgress(
                        asset.position,
                        asset.duration,
                        bar,
                        IntRange(1, 100)
                    )
                    true
                } else {
                    false
                }
            }
        }

    /**
     * A return inside the when exits the whole function with false and leaves the view untouched;
     * the caller then clears it.
     */
    private fun updateTimeText(asset: AssetInfo, view: TextView, context: Context): Boolean {
        val text = when (asset.getAssetTypeFromValue()) {
            AssetType.Movie -> {
                if (asset.position <= 0) {
                    return false
                }
                // For example, duration 5400 and position 1200 pass 4200 to formatTime. A blank
                // result counts as nothing to show.
                val timeLeft = formatTime(asset.duration - asset.position, resourceProvider)
                if (timeLeft.isBlank()) {
                    return false
                }
                context.getString(R.string.asset_details_time_left_text) + timeLeft
            }
            else -> {
                // && binds tighter than ||, so this hides the text when duration is zero, or when
                // season and episode are both zero.
                if (asset.duration == 0 || asset.seasonNumber == 0 && asset.episodeNumber == 0) {
                    return false
                }
                "${context.getString(R.string.details_season, asset.seasonNumber)} " +
                        context.getString(R.string.details_episode, asset.episodeNumber)
            }
        }

        view.text = text
        return true
    }
}
