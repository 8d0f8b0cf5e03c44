package com.ixdezo.tv.common.model.banner

import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ObjectAdapter

/** a row of banners of a rows screen. */
class BannerRow(header: HeaderItem?, adapter: ObjectAdapter) : ListRow(header, adapter)
