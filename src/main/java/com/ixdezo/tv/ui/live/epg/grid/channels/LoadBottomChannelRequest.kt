/*
 * Parcels a request to load more channels below the current grid: the adapter rows, a position,
 * the last content group id and an optional group list. Reading mirrors writing field for field,
 * so a change to one side must be made to the other.
 */
package com.ixdezo.tv.ui.live.epg.grid.channels

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.ixdezo.tv.ui.live.epg.data.EpgBasePreview.ContentGroupBasePreview.ContentGroupPreview

internal data class LoadBottomChannelRequest(
    val adapterList: List<Parcelable>,
    val position: Int,
    val lastContentGroup: String,
    val contentGroupList: List<ContentGroupPreview>?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoadBottomChannelRequest> = LoadBottomChannelRequestCreator()
    }

    // Adapter items are kept as read, null entries included.
    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : this(
        arrayListOf<Parcelable?>().apply {
            repeat(parcel.readInt()) {
                add(parcel.readParcelable<Parcelable>(LoadBottomChannelRequest::class.java.classLoader))
            }
        } as List<Parcelable>,
        parcel.readInt(),
        parcel.readString()!!,
        if (parcel.readInt() == 0) {
            // A flag of 0 means the list was written as null, and nothing more is read for it.
            null
        } else {
            // A flag of 1 is followed by the size and the groups, so an empty list, written as 1
            // then 0, reads back as empty and not as null.
            arrayListOf<ContentGroupPreview>().apply {
                repeat(parcel.readInt()) {
                    add(parcelableCreator<ContentGroupPreview>().createFromParcel(parcel))
                }
            }
        }
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(adapterList.size)
        adapterList.forEach { adapterItem: Parcelable ->
            dest.writeParcelable(adapterItem, flags)
        }
        // position sits between the rows and the group id in the stream, matching the
        // constructor's read order.
        dest.writeInt(position)
        dest.writeString(lastContentGroup)
        // A null list writes only the flag 0; a list of two groups writes 1, then 2, then both
        // groups.
        if (contentGroupList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(contentGroupList.size)
            contentGroupList.forEach { contentGroup ->
                contentGroup.writeToParcel(dest, flags)
            }
        }
    }

    override fun toString(): String {
        return "LoadBottomChannelRequest(adapterList=$adapterList, position=$position, lastContentGroup=$lastContentGroup, contentGroupList=$contentGroupList)"
    }

    internal class LoadBottomChannelRequestCreator : Parcelable.Creator<LoadBottomChannelRequest> {
        override fun createFromParcel(parcel: Parcel): LoadBottomChannelRequest {
            return LoadBottomChannelRequest(parcel)
        }

        override fun newArray(size: Int): Array<LoadBottomChannelRequest?> {
            return arrayOfNulls(size)
        }
    }
}
