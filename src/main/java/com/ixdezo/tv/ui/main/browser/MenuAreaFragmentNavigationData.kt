package com.ixdezo.tv.ui.main.browser

import com.ixdezo.android.domain.model.content.ContentArea

/** What MenuAreaFragmentFactory needs to build a menu area's fragment. */
data class MenuAreaFragmentNavigationData(
    val contentArea: ContentArea,
    val needRequestContentAreaInfo: Boolean = true
)
