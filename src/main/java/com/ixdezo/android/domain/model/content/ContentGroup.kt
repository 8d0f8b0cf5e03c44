package com.ixdezo.android.domain.model.content

import com.ixdezo.android.domain.model.asset.Asset
import profile.menu.defaultGroupId

/**
 * A row of a content area: its uuid, name and kind, provider, the shape of its pictures and the
 * assets loaded so far. The repositories keep the server's name (originalName) and put the name shown
 * in name; displayName says whether a compilation row shows it. The gallery sets the onboarding texts.
 */
data class ContentGroup(
    val uuid: String,
    var name: String = "",
    val type: Type = Type.UNDEFINED,
    val provider: String? = null,
    val imageAspectRatio: ImageAspectRatio = ImageAspectRatio.HORIZONTAL,
    val assets: MutableList<Asset> = mutableListOf(),
) {
    /** The backend's id of the group (its uuid). */
    val id: String get() = uuid

    /** The area the group was loaded for; set before the groups are stored. */
    var contentAreaId: String = ""
    var originalName: String = ""
    var displayName: Boolean = true

    /** The id the group is stored under: its type's name for the subscriber's own lists, else its id. */
    var typeSpecificGroupId: String = ""
    var onboarding: Boolean = false
    var posterTitle: String? = null
    var posterDescription: String? = null
    var groupDescription: String? = null
    var linkBackgroundPage: String? = null

    enum class Type {
        UNDEFINED, OTHER, EXTRA, COMPILATIONS, EVENT, MATCH_CENTER, RECOMMENDATIONS, SECURITY_MODE,
        FAVORITES, WATCH_LIST, CONTINUE_WATCHING, RECENTLY_WATCHED, PURCHASED, ALL_WATCHING
    }

    enum class ImageAspectRatio { HORIZONTAL, VERTICAL, SQUARE }

    companion object {
        /** The group of all channels. */
        const val ALL = "ALL"

        /** The subscriber's own lists: stored under their type's name, not a backend id. */
        private val SPECIAL_TYPES = setOf(Type.FAVORITES, Type.WATCH_LIST, Type.CONTINUE_WATCHING, Type.RECENTLY_WATCHED, Type.PURCHASED)

        /** The backend's group the live screens fall back to. */
        fun getDefaultGroupId(): String = defaultGroupId

        fun defaultGroup(): String = getDefaultGroupId()

        fun isSpecialType(type: Type): Boolean = type in SPECIAL_TYPES

        fun isTypeSpecific(type: Type): Boolean = isSpecialType(type)

        fun isSpecialGroupId(groupId: String): Boolean = SPECIAL_TYPES.any { it.name == groupId }

        /** The type named so, UNDEFINED for an unknown or missing name. */
        fun toContentGroupType(name: String?): Type = Type.entries.firstOrNull { it.name == name } ?: Type.UNDEFINED

        /** Filters apply to catalogue groups, not to the subscriber's own lists or compilations. */
        fun isFilterEnabled(type: Type): Boolean = !isSpecialType(type) && type != Type.COMPILATIONS
    }
}
