/*
 * Shows a channel's list of guide days and keeps that list's selection, scroll and visibility in
 * step with channel and program changes. A channel change hides the list and stores the channel id
 * in the view model. A later day list is shown only if it belongs to that channel, and once the
 * adapter commits it, the list scrolls to the selected day. A selected program goes to the view
 * model, which publishes a day index that is passed to the adapter. Adapter callbacks go to the
 * parent grid.
 */
package com.ixdezo.tv.ui.live.epg.grid.days

import base.BaseFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.ixdezo.tv.R
import focus.OutsideFocusSearchListener as FocusSearchListener
import focus.FocusSearchResult
import com.ixdezo.tv.databinding.FragmentEpgDaysProgramsBinding
import com.ixdezo.tv.ui.live.epg.adapter.adapters.BackgroundSelectedState.LastFocusState
import com.ixdezo.tv.ui.live.epg.data.EpgBasePreview.ProgramBasePreview.ProgramPreview
import com.ixdezo.tv.ui.live.epg.data.EpgBasePreview.ProgramDaysPreview
import com.ixdezo.tv.util.extension.observeIfNotNull
import decoration.RowDecoration
import decoration.ScrollListener
import epg.DayAdapter
import epg.DayAdapterActions
import epg.screen.EpgGridFragment
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode
import kotlin.properties.Delegates
import recycler.attachDecoration

class EPGDaysProgramFragment : BaseFragment(), DayAdapterActions {

    @Inject lateinit var adapterFactory: DayAdapter.Companion.Factory

    private val viewModel: EPGDaysProgramViewModel by viewModels()
    /**
     * Delegates.notNull throws IllegalStateException if this is read before onCreateView assigns
     * it, so any method touching layout needs the view to exist first.
     */
    private var layout: FragmentEpgDaysProgramsBinding by Delegates.notNull()

    /**
     * Created on first access, with this fragment as the DayAdapterActions receiver; the focus
     * listener reads it as well.
     */
    val adapter: DayAdapter by lazy { adapterFactory.create(this) }
    private val focusSearchListener by lazy(LazyThreadSafetyMode.NONE) { GridFocusSearchListener(this) }
    /**
     * Both are attached in setupViews and reset in scrollAndShow whenever a new day list is shown.
     */
    private val scrollListener = ScrollListener()
    private val rowDecoration = RowDecoration()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        layout = FragmentEpgDaysProgramsBinding.inflate(inflater, container, false)
        return layout.root
    }

    override fun setupViews() {
        with(layout) {
            programsDaysRecycler
                .apply {
                    // Names the fragment's adapter explicitly because inside apply the bare name
                    // adapter is the RecyclerView's own property.
                    this@EPGDaysProgramFragment.adapter.also { this.adapter = it }
                    setFocusSearchListener(this@EPGDaysProgramFragment.focusSearchListener)
                }
            attachDecoration(programsDaysRecycler, rowDecoration)
            attachDecoration(programsDaysRecycler, scrollListener)
        }
    }

    override fun observeData() {
        observeIfNotNull(viewModel.positionLiveDataReadOnly, ::observeNewAdapterPosition)
    }

    fun restoreSelectionIfVisible() {
        with(layout) {
            val emptyContainer = programsDaysRecycler
            // Nothing is restored while the list is empty or hidden, for example after
            // onChannelChanged hides it; posting defers the restore to a later main-thread
            // message.
            if (adapter.currentList.isNotEmpty() && emptyContainer.isVisible) {
                programsDaysRecycler.post { restoreSelectedDay() }
            }
        }
    }

    fun onChannelChanged(lastChannelId: String) {
        with(layout) {
            if (programsDaysRecycler.isVisible) {
                programsDaysRecycler.isVisible = false
            }
            // Stored so that onChannelDaysChanged can drop day lists that arrive for an earlier
            // channel.
            viewModel.lastChannelId = lastChannelId
        }
    }

    fun onProgramSelected(item: ProgramPreview) {
        viewModel.loadProgramDays(item, adapter.currentList)
    }

    fun onChannelDaysChanged(channelDays: List<ProgramDaysPreview>) {
        val newSelectedPosition = channelDays.indexOfFirst { it.selected }

        // indexOfFirst gives -1 when no day is selected. If the selection is unchanged, the row is
        // nudged first: index 5 scrolls to 4, while 0, 1 or -1 scroll to 2.
        if (adapter.selectedPosition == newSelectedPosition) {
            val newPosition = if (newSelectedPosition > 1) {
                newSelectedPosition - 1
            } else 2
            layout.programsDaysRecycler.scrollToPosition(newPosition)
        }

        // The channel id comes from the first day that is not an EmptyProgramDaysPreview. If there
        // is no such day, the id is null, the comparison is false and the list is ignored.
        if (viewModel.lastChannelId == channelDays.firstNotNullOfOrNull { popularDays ->
                popularDays.takeIf { it !is ProgramDaysPreview.EmptyProgramDaysPreview }
            }?.channelId
        ) {
            // Scrolling is scheduled in the commit callback, so the positions used match the new
            // list.
            adapter.submitList(channelDays) {
                scheduleScrollToPosition(newSelectedPosition)
            }
        }
    }

    fun clearAdapterList() {
        adapter.submitList(emptyList())
    }

    override fun onProgramDaysSelected(data: ProgramDaysPreview) {
        epgGridFragment?.onProgramDaysSelected(data)
    }

    override fun onProgramDaysChanged(data: ProgramDaysPreview) {
        epgGridFragment?.onProgramDaysChanged(data)
    }

    private fun restoreSelectedDay() {
        adapter.scrollPosition?.let {
            adapter.applyDayPosition(layout.programsDaysRecycler, it)
            layout.navigationButton.root.setBackgroundResource(
                R.drawable.grid_seconds_navigation_button_last_focus_state_background
            )
        }
    }

    private fun observeNewAdapterPosition(focusPosition: Int) {
        adapter.selectDay(layout.programsDaysRecycler, focusPosition)
    }

    private fun scheduleScrollToPosition(focusPosition: Int) = with(layout) {
        programsDaysRecycler.post {
            scrollAndShow(focusPosition)
        }
    }

    /**
     * Sets the selected and scroll positions to the same index and clears the listener and
     * decoration state, then shows the recycler that onChannelChanged hid.
     */
    private fun scrollAndShow(focusPosition: Int) = with(layout) {
        programsDaysRecycler.scrollToPosition(focusPosition)
        adapter.setSelectedPosition(focusPosition)
        adapter.setScrollPosition(focusPosition)
        scrollListener.reset()
        rowDecoration.reset()
        if (programsDaysRecycler.isVisible.not()) {
            programsDaysRecycler.isVisible = true
        }
    }

    /**
     * Focus search listener for the days row. Moving focus to the left notifies the parent grid
     * and switches the navigation button to its last-focus background; focus stays on the view.
     */
    private class GridFocusSearchListener(private val programFragment: EPGDaysProgramFragment) :
        FocusSearchListener {

        /**
         * Every direction returns Target(focused). Only FOCUS_LEFT has side effects, and the as?
         * cast skips clearSelection for other parents while still updating the adapter and the
         * button.
         */
        override fun focusSearch(focused: View?, direction: Int): FocusSearchResult {
            return when (direction) {
                View.FOCUS_LEFT -> {
                    (programFragment.parentFragment as? EpgGridFragment)
                        ?.clearSelection()
                    programFragment.adapter.setBackgroundState(LastFocusState.LAST_FOCUS)
                    programFragment.layout.navigationButton.root.setBackgroundResource(
                        R.drawable.grid_seconds_navigation_button_last_focus_state_foreground
                    )
                    FocusSearchResult.Target(focused)
                }
                else -> {
                    FocusSearchResult.Target(focused)
                }
            }
        }
    }
}
