package com.ixdezo.tv.common.model

import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ObjectAdapter

/** the gallery's horizontal menu row (areas, search and filters). */
class HorizontalMenuRow(adapter: ObjectAdapter) : ListRow(adapter)
