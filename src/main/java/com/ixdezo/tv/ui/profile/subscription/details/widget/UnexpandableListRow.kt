package com.ixdezo.tv.ui.profile.subscription.details.widget

import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ObjectAdapter

/** A row of the details screen shown as one flat grid (buttons, tabs), with no header to expand. */
class UnexpandableListRow(adapter: ObjectAdapter) : ListRow(adapter)
