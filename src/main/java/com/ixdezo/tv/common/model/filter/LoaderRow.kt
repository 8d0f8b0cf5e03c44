package com.ixdezo.tv.common.model.filter

import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ObjectAdapter

/** the row shown while more content groups load. */
class LoaderRow(adapter: ObjectAdapter) : ListRow(adapter)
