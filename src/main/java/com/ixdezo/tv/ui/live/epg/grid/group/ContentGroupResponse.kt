package com.ixdezo.tv.ui.live.epg.grid.group

import com.ixdezo.tv.ui.live.epg.data.EpgBasePreview

/** The EPG's content group column as loaded: the groups padded with placeholders, and whether it is the first load. */
data class ContentGroupResponse(
    val contentGroupPreviews: List<EpgBasePreview.ContentGroupBasePreview>,
    val isInitialLoad: Boolean,
) {
    val previews: List<EpgBasePreview.ContentGroupBasePreview> get() = contentGroupPreviews
}
