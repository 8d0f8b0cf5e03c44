package com.ixdezo.tv.common.model.filter

import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ObjectAdapter

/** a row of filters of a rows screen. */
class FilterRow(header: HeaderItem?, adapter: ObjectAdapter) : ListRow(header, adapter)
