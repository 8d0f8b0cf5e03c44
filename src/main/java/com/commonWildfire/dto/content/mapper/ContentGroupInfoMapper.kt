package com.commonWildfire.dto.content.mapper

import app.mapper.SingleMapper
import com.commonWildfire.dto.content.ContentGroupInfoResponse
import com.ixdezo.android.domain.model.content.ContentGroup

/**
 * A content area's group as the app keeps it (no assets yet). Kinds and picture shapes are read by
 * name, case and underscores aside ("WATCHLIST" is WATCH_LIST); unknown ones are UNDEFINED and
 * HORIZONTAL. The server's name is kept as the original name too; the name is shown unless the
 * backend says not.
 */
class ContentGroupInfoMapper : SingleMapper<ContentGroupInfoResponse, ContentGroup> {
    override fun mapSingle(source: ContentGroupInfoResponse): ContentGroup =
        ContentGroup(
            uuid = source.id.orEmpty(),
            name = source.name.orEmpty(),
            type = mapContentGroupType(source.type),
            provider = source.provider,
            imageAspectRatio = named<ContentGroup.ImageAspectRatio>(source.imageAspectRatio) ?: ContentGroup.ImageAspectRatio.HORIZONTAL,
        ).apply {
            originalName = name
            displayName = source.displayName ?: true
            onboarding = source.onboarding ?: false
            contentAreaId = source.contentAreaId.orEmpty()
        }

    fun mapContentGroupType(type: String?): ContentGroup.Type = named<ContentGroup.Type>(type) ?: ContentGroup.Type.UNDEFINED

    private inline fun <reified E : Enum<E>> named(name: String?): E? {
        val key = name?.replace("_", "") ?: return null
        return enumValues<E>().firstOrNull { it.name.replace("_", "").equals(key, ignoreCase = true) }
    }
}
