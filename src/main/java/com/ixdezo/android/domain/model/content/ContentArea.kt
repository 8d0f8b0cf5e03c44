package com.ixdezo.android.domain.model.content

/** A content area of the menu (home, films, TV...): its uuid, id and label. */
data class ContentArea(val uuid: String, val areaId: String, val label: String)
