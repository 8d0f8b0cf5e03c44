package com.ixdezo.tv.common.model.filter

import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ObjectAdapter

/** a row of categories of a rows screen. */
class CategoryRow(header: HeaderItem?, adapter: ObjectAdapter) : ListRow(header, adapter)
