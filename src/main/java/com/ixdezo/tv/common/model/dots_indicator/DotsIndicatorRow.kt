package com.ixdezo.tv.common.model.dots_indicator

import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ObjectAdapter

/** the row holding the promozone's dots indicator. */
class DotsIndicatorRow(adapter: ObjectAdapter) : ListRow(adapter)
