/*
 * Shows the day strip of the EPG grid and relays day focus and clicks to the parent channels
 * contract. Item data arrives through onChannelsLoaded. That list is applied only when its first
 * real row's channelId matches the day stored in the view model. After the diff is applied, a
 * posted block scrolls to the focused row, records it as selected, resets both decorations and
 * makes the list visible. showEmptyState hides the list and stores its message as the selected
 * day, which later loads are compared against. The binding is assigned in onCreateView, and
 * reading it before then throws, since it is a notNull delegate.
 */
package com.ixdezo.tv.ui.live.new_epg.grid.days

import focus.OutsideFocusSearchListener
import focus.FocusSearchResult
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.ixdezo.tv.R
import com.ixdezo.tv.base.AppBrowseHorizontalGridView
import com.ixdezo.tv.ui.live.new_epg.adapter.decorations.CenterItemHighlightDecoration
import com.ixdezo.tv.ui.live.new_epg.adapter.decorations.EdgeItemDecoration
import com.ixdezo.tv.ui.live.new_epg.adapter.decorations.highlightCenterItems
import com.ixdezo.tv.util.extension.observe
import com.ixdezo.tv.databinding.FragmentEpgDaysProgramsBinding
import epgcontract.ChannelsContract
import epgdays.EpgDaysAdapter
import epgdays.EpgDaysListener
import epggrid.EpgGridState
import channellist.ChannelListItems
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode
import kotlin.properties.Delegates

class EPGDaysProgramFragment :
    EpgDaysBaseFragment(),
    EpgDaysListener {
    /**
     * Scoped to this fragment; it supplies the scroll positions and keeps selectedDay between
     * loads.
     */
    private val viewModel: EPGDaysProgramViewModel by viewModels()

    @Inject
    lateinit var adapterFactory: EpgDaysAdapter.Companion.Factory
    /**
     * Built on first access, which needs adapterFactory to be injected by then.
     */
    val adapter: EpgDaysAdapter by lazy { adapterFactory.create(this) }
    private var layout: FragmentEpgDaysProgramsBinding by Delegates.notNull()

    private val edgeDecoration = EdgeItemDecoration()
    private val highlightDecoration = CenterItemHighlightDecoration()

    /**
     * Built without synchronization the first time setupRecyclerView reads it.
     */
    private val focusSearchListener: FocusSearchListener by lazy(LazyThreadSafetyMode.NONE) {
        return@lazy FocusSearchListener(this)
    }

    /**
     * Does nothing when findChannelsContract returns null.
     */
    override fun onDayFocused(item: ChannelListItems.Row) {
        findChannelsContract()?.onDayFocused(item)
    }

    override fun onDayClicked(item: ChannelListItems.Row) {
        findChannelsContract()?.onDayClicked(item)
    }

    /**
     * Passes the clicked program together with start and end times copied from each row in the
     * current list.
     */
    fun onProgramClicked(item: ChannelListItems.ProgramItem.AvailableProgramItem) {
        viewModel.plusOrMinusDayCallback(item, adapter.currentList.map { ChannelListItems.ChannelProgram(it.startTime, it.endTime) })
    }

    /**
     * Both decorations go through highlightCenterItems; their state is reset after each accepted
     * list submission.
     */
    override fun setupRecyclerView() {
        layout.daysList.adapter = adapter
        layout.daysList.setFocusSearchListener(focusSearchListener)
        layout.daysList.highlightCenterItems(highlightDecoration)
        layout.daysList.highlightCenterItems(edgeDecoration)
    }

    override fun observeViewModel() {
        observe(viewModel.liveData, ::observeNewAdapterPosition)
    }

    private fun observeNewAdapterPosition(position: Int) {
        adapter.scrollToAdapterPosition(layout.daysList, position)
    }

    /**
     * Posting delays the restore until pending layout has run. Nothing happens on an empty or
     * hidden list, or when the adapter has no selected position.
     */
    fun highlightSelectedDayDeferred() {
        if (adapter.currentList.size > 0 && layout.daysList.isVisible) {
            layout.daysList.post {
                adapter.getSelectedPosition()?.let { selectedPosition ->
                    adapter.restoreSelection(layout.daysList, selectedPosition)
                    layout.dayLabel.root.setBackgroundResource(R.drawable.bg_epg_cg_day_selected_state)
                }
            }
        }
    }

    /**
     * The message becomes viewModel.selectedDay, so the next onChannelsLoaded is accepted only if
     * its first real channelId equals this string.
     */
    fun showEmptyState(message: String) {
        if (layout.daysList.isVisible) {
            layout.daysList.isGone = true
        }
        viewModel.selectedDay = message
    }

    /**
     * Example: focused row at index 5, which is also the current position, gives a scroll to 4.
     * Index 1 or 0 gives a scroll to 2. With no focused row the index is -1.
     */
    fun onChannelsLoaded(list: List<ChannelListItems.Row>) {
        val itemPosition = list.indexOfFirst { it.isFocused }
        val selectedItemPosition = adapter.getCurrentPosition()

        if (selectedItemPosition != null && itemPosition == selectedItemPosition) {
            layout.daysList.smoothScrollToPosition(if (itemPosition > 1) itemPosition - 1 else 2)
        }
        val secondItem = viewModel.selectedDay
        val thirdItem = list.firstOrNull { it !is ChannelListItems.Row.Placeholder }?.channelId

        // Placeholder rows are skipped when finding the channelId. On a mismatch the list is not
        // submitted and the old rows stay on screen.
        if (secondItem == thirdItem) {
            // The callback runs once the diff is applied, and the post runs after the resulting
            // layout, so the scroll targets laid-out rows.
            adapter.submitList(list) {
                layout.daysList.post {
                    layout.daysList.smoothScrollToPosition(itemPosition)
                    adapter.setSelectedPosition(itemPosition)
                    adapter.setAdapterPosition(itemPosition)
                    edgeDecoration.reset()
                    highlightDecoration.reset()
                    if (!layout.daysList.isVisible) {
                        layout.daysList.isVisible = true
                    }
                }
            }
        }
    }

    /**
     * Empties the strip without changing its visibility or the stored selected day.
     */
    fun clearChannels() {
        adapter.submitList(emptyList())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The binding is inflated here, without attaching it to the container; the parent fragment
        // attaches the returned root.
        super.onCreateView(inflater, container, savedInstanceState)
        layout = FragmentEpgDaysProgramsBinding.inflate(inflater, container, false)
        return layout.root
    }

    /**
     * Every direction returns a Target wrapping the currently focused view. Only FOCUS_LEFT also
     * tells the parent that days lost focus, marks the adapter Inactive and shows the unselected
     * day label.
     */
    class FocusSearchListener(private val fragment: EPGDaysProgramFragment) :
        OutsideFocusSearchListener {
        override fun focusSearch(
            focused: View?,
            direction: Int,
        ): FocusSearchResult {
            return when (direction) {
                View.FOCUS_LEFT -> {
                    (fragment.getParentFragment() as? ChannelsContract)?.onDaysFocusLost()
                    fragment.adapter.setState(EpgGridState.Inactive)
                    fragment.layout.dayLabel.root.setBackgroundResource(R.drawable.bg_epg_cg_day_unselected_state)
                    FocusSearchResult.Target(focused)
                }
                else -> FocusSearchResult.Target(focused)
            }
        }
    }
}
