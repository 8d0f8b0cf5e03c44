package com.ixdezo.tv.common.model.toolbar

import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ObjectAdapter

/** the toolbar row (the area's title) on top of a non-home gallery. */
class ToolbarRow(adapter: ObjectAdapter) : ListRow(adapter)
