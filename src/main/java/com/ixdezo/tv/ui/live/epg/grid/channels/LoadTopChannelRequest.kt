/*
 * Parcels a request to load more channels above the current grid: the adapter rows, a position, a
 * content group id in fistContentGroup and an optional group list. It uses the same stream layout
 * as LoadBottomChannelRequest, and reading and writing must keep the same order.
 */
package com.ixdezo.tv.ui.live.epg.grid.channels

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.ixdezo.tv.ui.live.epg.data.EpgBasePreview.ContentGroupBasePreview.ContentGroupPreview

internal data class LoadTopChannelRequest(
    val adapterList: List<Parcelable>,
    val position: Int,
    val fistContentGroup: String,
    val contentGroupList: List<ContentGroupPreview>?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoadTopChannelRequest> = LoadTopChannelRequestCreator()
    }

    // Adapter items are kept as read, null entries included.
    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : this(
        arrayListOf<Parcelable?>().apply {
            // Adapter rows are size-prefixed, and each is read through this class's loader, which
            // must be able to find every row class that was written.
            repeat(parcel.readInt()) {
                add(parcel.readParcelable<Parcelable>(LoadTopChannelRequest::class.java.classLoader))
            }
        } as List<Parcelable>,
        parcel.readInt(),
        parcel.readString()!!,
        if (parcel.readInt() == 0) {
            // A flag of 0 means the list was written as null.
            null
        } else {
            // Any other flag is followed by the size and the groups, which are written without
            // class names.
            arrayListOf<ContentGroupPreview>().apply {
                repeat(parcel.readInt()) {
                    add(parcelableCreator<ContentGroupPreview>().createFromParcel(parcel))
                }
            }
        },
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(adapterList.size)
        adapterList.forEach { adapterItem: Parcelable ->
            dest.writeParcelable(adapterItem, flags)
        }
        // position is written between the rows and the id, as the constructor expects.
        dest.writeInt(position)
        dest.writeString(fistContentGroup)
        // For example, groups [a, b] write 1, 2, a, b, while null writes 0 alone.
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

    override fun toString(): String =
        "LoadTopChannelRequest(adapterList=$adapterList, position=$position, fistContentGroup=$fistContentGroup, contentGroupList=$contentGroupList)"

    internal class LoadTopChannelRequestCreator : Parcelable.Creator<LoadTopChannelRequest> {
        override fun createFromParcel(parcel: Parcel): LoadTopChannelRequest {
            return LoadTopChannelRequest(parcel)
        }

        override fun newArray(size: Int): Array<LoadTopChannelRequest?> {
            return arrayOfNulls(size)
        }
    }
}
