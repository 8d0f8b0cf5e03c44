/*
 * Describes a channel-list response in the form the adapter consumes: the focused group, the group
 * entries, a loading marker, the raw response items and the items to display. A single-group
 * variant carries any marker. A two-group variant adds a top group id and always uses
 * DOUBLE_LOADING. Both are Parcelable, so a response can be saved and restored.
 */
package com.ixdezo.tv.ui.live.new_epg.grid.channels

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import channellist.ChannelListItems

/**
 * Subclasses override these properties and pass the same values up, so code that holds only the
 * base type reads them directly.
 */
sealed class ResponseAdapterItem(
    open val focusedContentGroupId: String,
    open val contentGroupList: List<ChannelListItems.ContentGroup.GroupEntry>,
    open val loadingMarker: LoadingMarker,
    open val responseItemData: List<ChannelListItems.ListItem>,
    open val adapterItems: List<ChannelListItems.ListItem>
) : Parcelable {

    @Parcelize
    data class SingleContentGroupAdapterItem(
        override val focusedContentGroupId: String,
        override val contentGroupList: List<ChannelListItems.ContentGroup.GroupEntry>,
        override val loadingMarker: LoadingMarker,
        override val responseItemData: List<ChannelListItems.ListItem>,
        override val adapterItems: List<ChannelListItems.ListItem>
    ) : ResponseAdapterItem(
        focusedContentGroupId,
        contentGroupList,
        loadingMarker,
        responseItemData,
        adapterItems
    )

    /**
     * The marker is not a constructor property, so it is left out of equals and copy, and after
     * unparceling it is again set to DOUBLE_LOADING.
     */
    @Parcelize
    data class TwoContentGroupAdapterItem(
        val topContentGroupId: String,
        override val focusedContentGroupId: String,
        override val contentGroupList: List<ChannelListItems.ContentGroup.GroupEntry>,
        override val responseItemData: List<ChannelListItems.ListItem>,
        override val adapterItems: List<ChannelListItems.ListItem>
    ) : ResponseAdapterItem(
        focusedContentGroupId,
        contentGroupList,
        LoadingMarker.DOUBLE_LOADING,
        responseItemData,
        adapterItems
    )

    enum class LoadingMarker {
        TOP_LOADING,
        BOTTOM_LOADING,
        DOUBLE_LOADING,
        NONE
    }
}
