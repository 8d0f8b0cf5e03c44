package com.brimetec.data.content.local

/** A content area as stored in the content_area table (see ContentAreaDB_Impl's schema). */
data class ContentAreaEntity(
    val areaId: String,
    val uuid: String?,
    val promoZoneId: String,
    val name: String,
    val order: Int,
    val type: String,
    val tag: String?,
    val image: String?,
    val image16x9: String?,
    val pinProtected: Boolean,
    val pinValidated: Boolean,
    val landing: String,
    val isMatchCenter: Boolean,
    val notInMenu: Boolean,
)
