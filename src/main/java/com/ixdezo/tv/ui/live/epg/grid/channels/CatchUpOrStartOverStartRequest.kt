/*
 * Carries only a content-group list and the adapter's group names as a Parcelable
 * InvalidateAdapterRequest. writeToParcel writes the group count, each group, then the name list,
 * and createFromParcel reads that same sequence back.
 */
package com.ixdezo.tv.ui.live.epg.grid.channels

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.ixdezo.tv.ui.live.epg.data.EpgBasePreview

data class CatchUpOrStartOverStartRequest(
    override val contentGroupList: List<EpgBasePreview.ContentGroupBasePreview.ContentGroupPreview>,
    override val adapterContentGroupNameList: List<String>
) : InvalidateAdapterRequest,
    Parcelable {

    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // An empty list writes 0, and the reader then adds no groups before it reads the names.
        parcel.writeInt(contentGroupList.size)
        contentGroupList.forEach { contentGroup ->
            contentGroup.writeToParcel(parcel, flags)
        }
        parcel.writeStringList(adapterContentGroupNameList)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CatchUpOrStartOverStartRequest> = object : Parcelable.Creator<CatchUpOrStartOverStartRequest> {
            override fun createFromParcel(source: Parcel): CatchUpOrStartOverStartRequest {
                val contentGroupListSize = source.readInt()
                val contentGroupList = mutableListOf<EpgBasePreview.ContentGroupBasePreview.ContentGroupPreview>().apply {
                    repeat(contentGroupListSize) {
                        // parcelableCreator looks up the generated CREATOR of ContentGroupPreview,
                        // which matches the untagged writeToParcel calls on the write side.
                        add(parcelableCreator<EpgBasePreview.ContentGroupBasePreview.ContentGroupPreview>().createFromParcel(source))
                    }
                }
                // createStringArrayList returns null only for a list written as null;
                // writeStringList here always receives a non-null list, so the !! holds for data
                // written by this class.
                val epgChannelsRequestDataHolder = CatchUpOrStartOverStartRequest(
                    contentGroupList = contentGroupList,
                    adapterContentGroupNameList = source.createStringArrayList()!!
                )
                return epgChannelsRequestDataHolder
            }

            override fun newArray(size: Int): Array<CatchUpOrStartOverStartRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
