/*
 * Forwards event-item selection to an optional listener: each selected SportEventItem is passed on
 * unchanged, and a null listener makes selection a no-op. The nested Factory builds instances
 * typed as EventAdapterActions.
 */
package com.ixdezo.tv.ui.live.peltavio.grid.events

import adapter.EventAdapterActions
import adapter.EventSelectionListener
import com.ixdezo.tv.ui.live.peltavio.PeltaVioFragmentHost
import items.SportEventItem

class PeltaVioEventsPresenter(
    @Suppress("UnusedPrivateProperty") private val host: PeltaVioFragmentHost?,
    private val listener: EventSelectionListener?
) : EventAdapterActions {
    companion object {
        class Factory {
            fun create(
                host: PeltaVioFragmentHost?,
                listener: EventSelectionListener?
            ): EventAdapterActions = PeltaVioEventsPresenter(host, listener)
        }
    }

    override fun onItemSelected(item: SportEventItem) {
        listener?.onEventSelected(item)
    }
}
