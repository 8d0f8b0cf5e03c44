package com.ixdezo.tv.ui.live.epg.grid.channels

import com.ixdezo.tv.ui.live.epg.data.EpgBasePreview

/** A channels-grid request after which the adapter's list is rebuilt from the cached groups. */
interface InvalidateAdapterRequest {
    val contentGroupList: List<EpgBasePreview.ContentGroupBasePreview.ContentGroupPreview>
    val adapterContentGroupNameList: List<String>
}
