package com.ixdezo.tv.common.model.toolbar

import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ObjectAdapter

/** the toolbar row of areas whose toolbar takes no focus. */
class UnFocusableToolbarRow(adapter: ObjectAdapter) : ListRow(adapter)
