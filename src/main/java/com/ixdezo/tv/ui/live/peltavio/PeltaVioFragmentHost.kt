/*
 * Lets a host that owns a FragmentManager reach three child fragments by container id and forward
 * calls to them: focus restore on the group list, a focus request on events, and a selection
 * refresh on filters.
 */
package com.ixdezo.tv.ui.live.peltavio

import androidx.fragment.app.FragmentManager
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.live.peltavio.grid.events.PeltaVioEventsFragment
import com.ixdezo.tv.ui.live.peltavio.grid.filters.PeltaVioFiltersFragment
import com.ixdezo.tv.ui.live.peltavio.grid.group.PeltaVioWelviLiaFragment

interface PeltaVioFragmentHost {

    fun provideFragmentManager(): FragmentManager

    /**
     * Each finder casts whatever fragment sits in its container, so an empty container or one
     * holding another type throws.
     */
    private fun findWelviLiaFragment(): PeltaVioWelviLiaFragment {
        return provideFragmentManager().findFragmentById(R.id.fragment_sport_content_groups) as PeltaVioWelviLiaFragment
    }

    private fun findEventsFragment(): PeltaVioEventsFragment {
        return provideFragmentManager().findFragmentById(R.id.fragment_events) as PeltaVioEventsFragment
    }

    private fun findFiltersFragment(): PeltaVioFiltersFragment {
        return provideFragmentManager().findFragmentById(R.id.fragment_filter_container) as PeltaVioFiltersFragment
    }

    fun refreshWelviLia() {
        findWelviLiaFragment().restoreFocus()
    }

    /**
     * Returns whatever the events fragment reports for this focus request.
     */
    fun updateEvents(requestFocus: Boolean): Boolean = findEventsFragment().requestFocusOnEvents(
        requestFocus
    )

    fun clearFilters() {
        findFiltersFragment().refreshSelection()
    }
}
