/*
 * Runs the live channels panel shown inside the player on top of LivePlayerContentViewModel.
 * Loading is started at content setup and on refreshContent, and onStart and onStop are passed to
 * the view model. A click on a channel preview first records the play origin, then sends a
 * SelectedChannel action to the player callback. Each applied grid state scrolls the watched row
 * back to its first item after a delay.
 */
package com.ixdezo.tv.ui.player_additional_content

import widget.click.ClickSource
import app.player.SelectedChannel
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.main.grid.adapters.preview.ChannelBasePreview.ChannelPreview
import com.ixdezo.tv.ui.main.grid.model.GridState
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import tv.oneplusone.core.ui.tv.recycler.new_recycler.recyclers.FastScrollHorizontalRecyclerView

class LivePlayerContentFragment : Hilt_LivePlayerContentFragment<LivePlayerContentViewModel>() {

    companion object {
        fun newInstance() = LivePlayerContentFragment()
    }

    override val viewModel by viewModels<LivePlayerContentViewModel>()

    private fun scrollWatchedListToStartPosition() {
        lifecycleScope.launch {
            // Give the grid time to lay out the row before scrolling it
            delay(500L)
            val rv = binding.contentContainer.findViewById<FastScrollHorizontalRecyclerView>(R.id.watchedList)
            // rv is null when no view with that id is in the container, and then nothing scrolls.
            rv?.scrollToPosition(0)
        }
    }

    override fun onContentSetup() {
        viewModel.loadContent()
    }

    fun scrollToStartPosition() {
        // Reports position (0, 0) to the focus listener without scrolling any view directly.
        focusablePositionChangeListener.onPositionChanged(0, 0)
    }

    override fun onStart() {
        super.onStart()
        viewModel.onStart()
    }

    override fun onStop() {
        super.onStop()
        viewModel.onStop()
    }

    override fun onItemClick(item: WidgetPreview, itemClickAction: ClickSource) {
        // Clicks on any other preview type are ignored.
        if (item is ChannelPreview) {
            // The origin is set before the event is sent, so it is already in place when the
            // callback handles the selection.
            viewModel.reportPlayEvent()
            val event = SelectedChannel(item.id, item.groupId.value, false, item.purchased)
            playerContentFragmentCallback?.onContentAction(event)
        }
    }

    override fun onGridStateApplied(gridState: GridState) {
        scrollWatchedListToStartPosition()
    }

    fun refreshContent() {
        viewModel.loadContent()
    }
}
