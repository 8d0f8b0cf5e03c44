package com.ixdezo.tv.model

/** The fixed items of the change-profile menu; the constant's name is the item's id. */
enum class StaticMenuId { CREATE_PROFILE, LOGOUT }
