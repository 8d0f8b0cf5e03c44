package com.ixdezo.tv.ui.main.grid.model.uiModels

import com.ixdezo.tv.ui.main.grid.adapters.items.GridBaseRowPreview
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview

/** A series' seasons and episodes rows; the flags say which list changed since it was shown. */
data class TvShowWrapper(
    val seasons: GridBaseRowPreview<WidgetPreview>,
    val episodes: GridBaseRowPreview<WidgetPreview>,
    var seasonsUpdated: Boolean = true,
    var episodesUpdated: Boolean = true,
)
