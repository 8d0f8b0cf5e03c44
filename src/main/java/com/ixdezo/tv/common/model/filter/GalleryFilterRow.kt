package com.ixdezo.tv.common.model.filter

import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ObjectAdapter

/** a gallery row made of a compilation group's previews. */
class GalleryFilterRow(header: HeaderItem?, adapter: ObjectAdapter) : ListRow(header, adapter)
