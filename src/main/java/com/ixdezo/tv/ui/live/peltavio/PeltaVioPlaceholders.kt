/*
 * Builds fixed preview items once, at construction, reading their texts through the
 * ResourceProvider, so each instance holds one filter preview and two title previews.
 */
package com.ixdezo.tv.ui.live.peltavio

import com.ixdezo.tv.R
import oneplusone.ui.tv.sportarea.recycler.preview.event.SportEventBasePreview
import resources.ResourceProvider

class PeltaVioPlaceholders(
    resourcesProvider: ResourceProvider
) {
    companion object {
        /**
         * Shared by both title previews below, so they carry the same id and differ only in their
         * text.
         */
        private const val FUTURE_EVENTS_FALLBACK_ID = "no_future_events"
    }

    val filterPlaceholder = SportEventBasePreview.FilterBasePreview.FilterPreview(
        "",
        resourcesProvider.getStringOrEmpty(R.string.sport_match_center_commentator),
        true,
        false
    )

    val noFutureEventsTitle = SportEventBasePreview.EventsPeltaVioPreview.TitleEventPreview(
        FUTURE_EVENTS_FALLBACK_ID,
        resourcesProvider.getStringOrEmpty(R.string.sport_match_center_no_future_events),
        true
    )

    val noFutureEventsFallback = SportEventBasePreview.EventsPeltaVioPreview.TitleEventPreview(
        FUTURE_EVENTS_FALLBACK_ID,
        "",
        true
    )
}
