/*
 * Adapts event previews for a TV list and controls how the item the base adapter treats as
 * currently selected looks. Each bind starts in the base adapter's bindViewHolder and passes
 * through bindHolder, which attaches a click handler that forwards to the delegate. It then goes
 * through bindItemView to bindItemContent, which hands the view and preview id to the base
 * selection, requests the SELECTED background and then notifies eventActions.
 * applySelectedBackground and applyUnselectedBackground read the current selected view each time
 * and toggle its progress bars, with selectionState choosing the left or right side. A DiffUtil
 * callback compares previews by subtype, and Factory supplies the shared widget.
 */
package ui.tv.decoration

import android.content.res.ColorStateList
import android.view.View
import android.widget.ProgressBar
import androidx.recyclerview.widget.DiffUtil
import peltavio.holder.PreviewViewHolder
import listener.PreviewClickListener
import logging.Logger
import peltavio.R
import oneplusone.ui.tv.sportarea.matchcenter.adapter.adapters.BackgroundSelectedState
import oneplusone.ui.tv.sportarea.matchcenter.adapter.adapters.SelectableBackgroundAdapter
import oneplusone.ui.tv.sportarea.recycler.preview.event.SportEventBasePreview
import preview.ClickablePreview
import kotlin.time.TimeSource
import ui.recycler.OwnedViewHolder
import ui.util.ViewVisibilityUtils
import app.ui.lists.ListCompositeWidget

class PeltaVioEventAdapter(
    private val delegate: PreviewClickListener,
    private val eventActions: EventPagingHolder,
    peltaVioEventItemWidget: ListCompositeWidget,
) : SelectableBackgroundAdapter<SportEventBasePreview.EventsPeltaVioPreview>(
        createDiffCallback(),
        peltaVioEventItemWidget,
    ),
    PreviewClickListener {
    /**
     * Chooses which side shows its selection progress. 0 is the left background, 1 is the right
     * background, and any other value hides both. updateSelectionProgress sets it back to 0
     * whenever the right background is not visible.
     */
    var selectionState: Int = 0

    /**
     * True only when there is a current selected view, that view contains rightSelectedBackground,
     * and that background is VISIBLE. A missing view or background gives false.
     */
    val isSelectedBackgroundVisible: Boolean
        get() {
            val view = currentSelectedView()
            val selectedBackground = view?.findViewById<View>(R.id.rightSelectedBackground)
            return selectedBackground != null && selectedBackground.visibility == View.VISIBLE
        }

    fun bindHolder(
        holder: PreviewViewHolder,
        item: SportEventBasePreview.EventsPeltaVioPreview,
        position: Int,
    ) {
        super.bindViewHolder(holder, item, position)
        // Non-clickable previews get only the base binding and no click listener from here. For
        // clickable previews, this check is also what makes the cast in onPreviewClick hold.
        if (item !is ClickablePreview) return
        holder.itemView.setOnClickListener { onPreviewClick(item, it) }
    }

    private fun onPreviewClick(
        preview: SportEventBasePreview.EventsPeltaVioPreview,
        view: View,
    ) {
        this.onItemClick(preview as ClickablePreview)
    }

    fun bindItemContent(
        view: View,
        item: SportEventBasePreview.EventsPeltaVioPreview,
        itemViewType: Int,
    ) {
        // All three handled subtypes take the same steps through their bind helpers. Any other
        // subtype skips them but still reaches onEventBound below.
        when (item) {
            is SportEventBasePreview.EventsPeltaVioPreview.SportEventsPreview ->
                bindSportEvents(
                    view,
                    item,
                    itemViewType,
                )

            is SportEventBasePreview.EventsPeltaVioPreview.RegularEventPreview ->
                bindRegularEvent(
                    view,
                    item,
                    itemViewType,
                )

            is SportEventBasePreview.EventsPeltaVioPreview.SportEventsWithoutTeamPreview ->
                bindSportEventsWithoutTeam(
                    view,
                    item,
                    itemViewType,
                )

            else -> Unit
        }
        // Called for every item, after any subtype-specific binding.
        eventActions.onEventBound(item, itemViewType)
    }

    override fun onItemClick(item: ClickablePreview) {
        delegate.onItemClick(item)
    }

    override fun bindItemView(
        itemRoot: View,
        item: SportEventBasePreview.EventsPeltaVioPreview,
        position: Int,
    ) {
        this.bindItemContent(itemRoot, item, position)
    }

    /**
     * Every holder that reaches this adapter must be a PreviewViewHolder, otherwise the cast
     * throws ClassCastException. The super.bindViewHolder call inside bindHolder reaches the base
     * implementation, not this override, so the two do not call each other in a loop.
     */
    override fun bindViewHolder(
        holder: OwnedViewHolder,
        item: SportEventBasePreview.EventsPeltaVioPreview,
        position: Int,
    ) {
        this.bindHolder(
            holder as PreviewViewHolder,
            item,
            position,
        )
    }

    /**
     * Shows the selection progress bar on the side picked by selectionState, and only while its
     * progress is non-zero; the other side's bar is hidden. For example, selectionState 1 with the
     * right background hidden is reset to 0. A left bar at progress 40 then shows, a left bar at 0
     * stays hidden, and the right bar is hidden.
     */
    fun updateSelectionProgress() {
        val view = currentSelectedView() ?: return
        val leftSelectedBackground = view.findViewById<View>(R.id.leftSelectedBackground)
        val rightSelectedBackground = view.findViewById<View>(R.id.rightSelectedBackground)
        if (!isSelectedBackgroundVisible) {
            selectionState = 0
        }

        leftSelectedBackground?.let {
            if (selectionState == 0) {
                // The side chosen by selectionState must contain a selectionProgress view,
                // otherwise the !! throws.
                val progressBar = it.findViewById<ProgressBar>(R.id.selectionProgress)!!
                ViewVisibilityUtils.setVisible(progressBar, progressBar.progress != 0)
            } else {
                ViewVisibilityUtils.hide(it.findViewById(R.id.selectionProgress))
            }
        }

        rightSelectedBackground?.let {
            if (selectionState == 1) {
                val progressBar = it.findViewById<ProgressBar>(R.id.selectionProgress)!!
                ViewVisibilityUtils.setVisible(progressBar, progressBar.progress != 0)
            } else {
                ViewVisibilityUtils.hide(it.findViewById(R.id.selectionProgress))
            }
        }
    }

    /**
     * Hides the selectionProgress bar under both side backgrounds of the current selected view.
     * Returns true when at least one side background exists. Returns false when there is no
     * selected view or it has neither, and applyUnselectedBackground uses that result to decide
     * whether to run its own reset.
     */
    fun clearProgressBars(): Boolean {
        val view = currentSelectedView()
        val leftSelectedBackground = view?.findViewById<View>(R.id.leftSelectedBackground)
        val rightSelectedBackground = view?.findViewById<View>(R.id.rightSelectedBackground)

        currentSelectedView()?.let {
            leftSelectedBackground
                ?.findViewById<View>(R.id.selectionProgress)
                ?.let { progressBar ->
                    ViewVisibilityUtils.hide(progressBar)
                }
            rightSelectedBackground
                ?.findViewById<View>(R.id.selectionProgress)
                ?.let { progressBar ->
                    ViewVisibilityUtils.hide(progressBar)
                }
        }

        return leftSelectedBackground != null || rightSelectedBackground != null
    }

    /**
     * Left empty, so a reset request from the base adapter changes nothing here.
     */
    override fun resetState() = Unit

    /**
     * Measures how long the update takes and logs it under the DECORATOR_TIME_LOG tag. The log
     * line is written even when there is no selected view. eventProgress is shown only when its
     * progress is above zero.
     */
    override fun applySelectedBackground() {
        val startTime = TimeSource.Monotonic.markNow()
        currentSelectedView()?.let { rootView ->
            updateSelectionProgress()
            rootView.findViewById<ProgressBar>(R.id.eventProgress)?.let { progressBar ->
                ViewVisibilityUtils.setVisible(progressBar, progressBar.progress > 0)
            }
        }
        val endTime = startTime.elapsedNow()
        Logger.tag("DECORATOR_TIME_LOG").info(
            "onSelectedStateBackground $endTime",
        )
    }

    override fun applyUnselectedBackground() {
        val startTime = TimeSource.Monotonic.markNow()
        // The fallback runs only when the selected view has no side backgrounds. It hides
        // eventProgress and, for a SportEventsPreview, makes the primary and secondary backgrounds
        // transparent. When side backgrounds exist, hiding their progress bars is all this method
        // does.
        if (!clearProgressBars()) {
            currentSelectedView()
                ?.findViewById<View>(R.id.eventProgress)
                ?.let {
                    ViewVisibilityUtils.hide(it)
                }
            currentSelectedPosition()?.let { viewHolderPosition ->
                when (this.getItem(viewHolderPosition.toInt())) {
                    is SportEventBasePreview.EventsPeltaVioPreview.SportEventsPreview -> {
                        currentSelectedView()?.apply {
                            val transparentColor = ColorStateList.valueOf(
                                this.context.resources.getColor(android.R.color.transparent),
                            )
                            findViewById<View>(R.id.primaryBackground)?.backgroundTintList = transparentColor
                            findViewById<View>(R.id.secondaryBackground)?.backgroundTintList = transparentColor
                        }
                        // Elapsed time is logged only on this SportEventsPreview branch, not on
                        // any other path through the method.
                        val endTime = startTime.elapsedNow()
                        Logger.tag("DECORATOR_TIME_LOG").info(
                            "onUnselectedStateBackground $endTime",
                        )
                    }

                    else -> Unit
                }
            }
        }
    }

    /**
     * The three bind helpers differ only in preview type. Each passes the root view and the
     * preview id to the base selection and requests the SELECTED background.
     */
    private fun bindRegularEvent(
        itemRoot: View,
        preview: SportEventBasePreview.EventsPeltaVioPreview.RegularEventPreview,
        itemViewType: Int,
    ) {
        selectView(itemRoot)
        selectItemId(preview.id)
        applyBackgroundState(BackgroundSelectedState.SelectedState.SELECTED)
    }

    private fun bindSportEvents(
        itemRoot: View,
        preview: SportEventBasePreview.EventsPeltaVioPreview.SportEventsPreview,
        itemViewType: Int,
    ) {
        selectView(itemRoot)
        selectItemId(preview.id)
        applyBackgroundState(BackgroundSelectedState.SelectedState.SELECTED)
    }

    private fun bindSportEventsWithoutTeam(
        itemRoot: View,
        preview: SportEventBasePreview.EventsPeltaVioPreview.SportEventsWithoutTeamPreview,
        itemViewType: Int,
    ) {
        selectView(itemRoot)
        selectItemId(preview.id)
        applyBackgroundState(BackgroundSelectedState.SelectedState.SELECTED)
    }

    companion object {
        fun createDiffCallback(): DiffUtil.ItemCallback<SportEventBasePreview.EventsPeltaVioPreview> {
            return DiffCallback()
        }

        /**
         * Supplies the two checks DiffUtil uses: whether a row is the same item, and whether that
         * item must be rebound.
         */
        internal class DiffCallback : DiffUtil.ItemCallback<SportEventBasePreview.EventsPeltaVioPreview>() {
            /**
             * Contents match only if the previews are equal and the subtype's own field check also
             * agrees. A subtype outside the three listed always counts as changed, so it is
             * rebound on every update.
             */
            override fun areContentsTheSame(
                oldItem: SportEventBasePreview.EventsPeltaVioPreview,
                newItem: SportEventBasePreview.EventsPeltaVioPreview,
            ): Boolean =
                oldItem == newItem &&
                    when (oldItem) {
                        is SportEventBasePreview.EventsPeltaVioPreview.SportEventsPreview ->
                            this.isSameSportEvent(
                                oldItem,
                                newItem as SportEventBasePreview.EventsPeltaVioPreview.SportEventsPreview,
                            )

                        is SportEventBasePreview.EventsPeltaVioPreview.RegularEventPreview ->
                            this.isSameRegularEvent(
                                oldItem,
                                newItem as SportEventBasePreview.EventsPeltaVioPreview.RegularEventPreview,
                            )

                        is SportEventBasePreview.EventsPeltaVioPreview.SportEventsWithoutTeamPreview ->
                            this.isSameSportEventWithoutTeam(
                                oldItem,
                                newItem as SportEventBasePreview.EventsPeltaVioPreview.SportEventsWithoutTeamPreview,
                            )

                        else -> false
                    }

            /**
             * Items of different classes never match, even when their ids are equal.
             */
            override fun areItemsTheSame(
                oldItem: SportEventBasePreview.EventsPeltaVioPreview,
                newItem: SportEventBasePreview.EventsPeltaVioPreview,
            ): Boolean =
                if (newItem is SportEventBasePreview.EventsPeltaVioPreview.RegularEventPreview &&
                    oldItem is SportEventBasePreview.EventsPeltaVioPreview.RegularEventPreview
                ) {
                    // For two RegularEventPreviews, identity is firstItem.id rather than the
                    // preview id. A preview whose own id changes while firstItem.id stays the same
                    // is therefore kept as the same item.
                    newItem.firstItem.id == oldItem.firstItem.id &&
                        oldItem::class.java.name == newItem::class.java.name
                } else {
                    oldItem::class.java.name == newItem::class.java.name &&
                        oldItem.id == newItem.id
                }

            /**
             * Compares the id and both wrapped items.
             */
            fun isSameRegularEvent(
                oldItem: SportEventBasePreview.EventsPeltaVioPreview.RegularEventPreview,
                newItem: SportEventBasePreview.EventsPeltaVioPreview.RegularEventPreview,
            ): Boolean =
                oldItem.id == newItem.id &&
                    oldItem.firstItem == newItem.firstItem &&
                    oldItem.secondItem == newItem.secondItem

            fun isSameSportEvent(
                oldItem: SportEventBasePreview.EventsPeltaVioPreview.SportEventsPreview,
                newItem: SportEventBasePreview.EventsPeltaVioPreview.SportEventsPreview,
            ): Boolean =
                oldItem.id == newItem.id &&
                    oldItem.contentGroupId == newItem.contentGroupId &&
                    oldItem.homeTeam == newItem.homeTeam &&
                    oldItem.awayTeam == newItem.awayTeam &&
                    oldItem.isUpcoming == newItem.isUpcoming &&
                    oldItem.sportEventsWithoutTeamPreview == newItem.sportEventsWithoutTeamPreview

            private fun isSameSportEventWithoutTeam(
                oldItem: SportEventBasePreview.EventsPeltaVioPreview.SportEventsWithoutTeamPreview,
                newItem: SportEventBasePreview.EventsPeltaVioPreview.SportEventsWithoutTeamPreview,
            ): Boolean =
                oldItem.id == newItem.id &&
                    oldItem.contentGroupId == newItem.contentGroupId &&
                    oldItem.title == newItem.title &&
                    oldItem.eventType == newItem.eventType
        }

        /**
         * Holds the shared item widget, so callers build an adapter from only the click delegate
         * and the paging holder.
         */
        class Factory(
            private val peltaVioEventItemWidget: ListCompositeWidget,
        ) {
            fun create(
                delegate: PreviewClickListener,
                peltaVioEventAdapterActions: EventPagingHolder,
            ): PeltaVioEventAdapter =
                PeltaVioEventAdapter(
                    delegate = delegate,
                    eventActions = peltaVioEventAdapterActions,
                    peltaVioEventItemWidget = peltaVioEventItemWidget,
                )
        }
    }
}
