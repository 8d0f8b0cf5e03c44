/*
 * Carries an EPG channel-grid request for one content group across a Parcel: the group list, the
 * chosen group id, a loading marker and the adapter rows. Every field is written and read by hand.
 * writeToParcel and the Parcel constructor must keep the same field order, because nothing in the
 * stream marks where one field ends. The nested creator, exposed as CREATOR, is what Android uses
 * to rebuild the object.
 */
package com.ixdezo.tv.ui.live.epg.grid.channels

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.ixdezo.tv.ui.live.epg.data.EpgBasePreview.ContentGroupBasePreview.ContentGroupPreview

internal data class EPGChannelsSingleContentGroupRequestDataHolder(
    val contentGroupList: List<ContentGroupPreview>,
    val selectedContentGroupId: String,
    val loadingMarker: ResponseAdapterItem.LoadingMarker,
    val adapterItems: List<Parcelable>
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EPGChannelsSingleContentGroupRequestDataHolder> =
            EPGChannelsSingleContentGroupRequestDataHolderCreator()
    }

    // Adapter items are kept as read, null entries included.
    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : this(
        arrayListOf<ContentGroupPreview>().apply {
            // Each list is prefixed by its size, so a list written empty comes back empty, and a
            // size of 3 reads exactly three entries.
            repeat(parcel.readInt()) {
                // Groups are written without a class name, so each entry is rebuilt as exactly
                // ContentGroupPreview.
                add(parcelableCreator<ContentGroupPreview>().createFromParcel(parcel))
            }
        },
        parcel.readString()!!,
        ResponseAdapterItem.LoadingMarker.valueOf(parcel.readString()!!),
        arrayListOf<Parcelable?>().apply {
            repeat(parcel.readInt()) {
                add(parcel.readParcelable<Parcelable>(EPGChannelsSingleContentGroupRequestDataHolder::class.java.classLoader))
            }
        } as List<Parcelable>
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(contentGroupList.size)
        contentGroupList.forEach { contentGroup ->
            contentGroup.writeToParcel(dest, flags)
        }
        dest.writeString(selectedContentGroupId)
        // The marker travels by its enum name and is restored with valueOf, which throws for a
        // name the enum lacks.
        dest.writeString(loadingMarker.name)
        dest.writeInt(adapterItems.size)
        // writeParcelable records each item's class name, so rows of mixed Parcelable types can be
        // rebuilt through the class loader passed on reading.
        adapterItems.forEach { adapterItem: Parcelable -> dest.writeParcelable(adapterItem, flags) }
    }

    override fun toString(): String {
        return "EPGChannelsSingleContentGroupRequestDataHolder(contentGroupList=$contentGroupList, selectedContentGroupId=$selectedContentGroupId, loadingMarker=$loadingMarker, adapterItems=$adapterItems)"
    }

    class EPGChannelsSingleContentGroupRequestDataHolderCreator :
        Parcelable.Creator<EPGChannelsSingleContentGroupRequestDataHolder> {
        override fun createFromParcel(parcel: Parcel): EPGChannelsSingleContentGroupRequestDataHolder {
            return EPGChannelsSingleContentGroupRequestDataHolder(parcel)
        }

        override fun newArray(size: Int): Array<EPGChannelsSingleContentGroupRequestDataHolder?> {
            return arrayOfNulls(size)
        }
    }
}
