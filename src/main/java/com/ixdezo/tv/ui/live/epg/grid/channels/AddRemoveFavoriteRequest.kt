/*
 * Packs a content-group list, the adapter's group names and one channel preview into a single
 * Parcelable InvalidateAdapterRequest. writeToParcel writes the three fields in a fixed order, and
 * CREATOR.createFromParcel reads them back in that same order, so any change to one side must be
 * made on the other side too.
 */
package com.ixdezo.tv.ui.live.epg.grid.channels

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.ixdezo.tv.ui.live.epg.data.EpgBasePreview

data class AddRemoveFavoriteRequest(
    override val contentGroupList: List<EpgBasePreview.ContentGroupBasePreview.ContentGroupPreview>,
    override val adapterContentGroupNameList: List<String>,
    val favoriteItem: EpgBasePreview.ChannelBasePreview.ChannelPreview
) : InvalidateAdapterRequest,
    Parcelable {

    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The size goes first so the reader knows how many group records follow; two groups write
        // 2, then two group records.
        parcel.writeInt(contentGroupList.size)
        // Groups write their bare fields with no class tag, so the reader must already know their
        // exact type.
        contentGroupList.forEach { contentGroup ->
            contentGroup.writeToParcel(parcel, flags)
        }
        parcel.writeStringList(adapterContentGroupNameList)
        favoriteItem.writeToParcel(parcel, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AddRemoveFavoriteRequest> = object : Parcelable.Creator<AddRemoveFavoriteRequest> {
            override fun createFromParcel(source: Parcel): AddRemoveFavoriteRequest {
                val contentGroupListSize = source.readInt()
                val contentGroupList = mutableListOf<EpgBasePreview.ContentGroupBasePreview.ContentGroupPreview>().apply {
                    repeat(contentGroupListSize) {
                        add(parcelableCreator<EpgBasePreview.ContentGroupBasePreview.ContentGroupPreview>().createFromParcel(source))
                    }
                }
                // Arguments are evaluated in the order written, so the names are read before
                // favoriteItem, which matches the write order.
                val epgChannelsRequestDataHolder = AddRemoveFavoriteRequest(
                    contentGroupList = contentGroupList,
                    adapterContentGroupNameList = source.createStringArrayList()!!,
                    favoriteItem = parcelableCreator<EpgBasePreview.ChannelBasePreview.ChannelPreview>().createFromParcel(source)
                )
                return epgChannelsRequestDataHolder
            }

            override fun newArray(size: Int): Array<AddRemoveFavoriteRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
