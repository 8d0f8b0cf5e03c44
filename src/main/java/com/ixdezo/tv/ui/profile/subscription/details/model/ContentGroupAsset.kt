package com.ixdezo.tv.ui.profile.subscription.details.model

import com.ixdezo.android.domain.model.asset.Asset

/** An item of a subscription's content sections: a title, a channel, or the "more" item closing a section. */
abstract class ContentGroupAsset {
    data class ContentGroupAssetVod(
        val id: String,
        val title: String,
        val description: String,
        val coverUrl: String?,
        val type: Asset.AssetType,
        val providerName: String?,
    ) : ContentGroupAsset() {
        val assetId: String get() = id
        fun title(): String = title
        fun imageUrl(): String? = coverUrl
    }

    data class ChannelItem(val id: String, val title: String, val imageUrl: String?) : ContentGroupAsset() {
        /** What the host is told about a channel picked here: its id. */
        val message: String get() = id
    }

    /** Opens the rest of a section: the host gets its group's id and name (as title and message). */
    data class MoreVodItem(val groupId: String, val groupName: String) : ContentGroupAsset() {
        val title: String get() = groupId
        val message: String get() = groupName
    }

    data class MoreChannelsItem(val groupId: String, val groupName: String) : ContentGroupAsset() {
        val title: String get() = groupId
        val message: String get() = groupName
    }
}

/** A section of a subscription's content area: its group, and whether that is an extra group. */
data class SectionKey(val id: String, val name: String, val isExtra: Boolean) {
    fun title(): String = name

    /** The area's own groups come before its extra ones. */
    fun isPriority(): Boolean = !isExtra
}

/** A subscription's content area: its sections in the order of the area's groups. */
class SubscriptionContentArea(val contentAreaId: String, private val sections: Map<SectionKey, List<ContentGroupAsset>>) {
    val id: String get() = contentAreaId

    fun groups(): Map<SectionKey, List<ContentGroupAsset>> = sections
}
