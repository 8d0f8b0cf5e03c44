package com.ixdezo.android.data.cache

import com.ixdezo.android.domain.model.content.ContentGroup

/** What a cache is asked for; [key] names the stored entry. */
sealed class CacheParams {
    abstract val key: String

    /** The live channels of a content group. */
    data class Channels(val groupId: String) : CacheParams() {
        override val key get() = groupId
    }

    /** A page of a content group's items; [refresh] also renews expired programs of stored channels. */
    data class ContentGroupRequest(
        val contentGroupId: String,
        val provider: String? = null,
        val offset: Int = 0,
        val limit: Int = 0,
        val contentGroupType: ContentGroup.Type? = null,
        val textFilter: String? = null,
        val selectedFilter: String? = null,
        val requestedName: String? = null,
        val refresh: Boolean = false,
    ) : CacheParams() {
        val pageSize get() = limit
        override val key get() = listOf(contentGroupId, offset, limit, textFilter.orEmpty(), selectedFilter.orEmpty()).joinToString(":")
    }

    /** A page of a content group kept as one growing list of its previews. */
    data class GroupPageRequest(val groupId: String, val pageTitle: String?, val offset: Int, val limit: Int) : CacheParams() {
        val cacheKey get() = "$groupId:$offset:$limit"
        override val key get() = cacheKey
    }

    /** The content areas (the menu), in the current language. */
    data class ContentAreaRequest(val forceRefresh: Boolean = false) : CacheParams() {
        override val key get() = "content_areas"
    }

    /** The trailer of an asset. */
    data class TrailerRequest(val assetId: String) : CacheParams() {
        override val key get() = assetId
    }
}
