/*
 * Holds a titled row of arbitrary Parcelable assets with its content group id and converts it to
 * and from a Parcel. writeToParcel writes the header, the asset count, each asset, then the id.
 * createFromParcel reads them back in exactly that order, so a change to either method must be
 * mirrored in the other.
 */
package com.ixdezo.tv.ui.main.grid.adapters.items

import android.os.Parcel
import android.os.Parcelable
import tv.oneplusone.core.ui.tv.recycler.items.ContentGroupContractPreview

data class ContentGroupChannelRowPreview(
    private val header: String,
    private val listAssets: List<Parcelable>,
    override val contentGroupId: String
) : ContentGroupContractPreview {
    override val title: String
        get() = header

    override val items: List<Parcelable>
        get() = listAssets

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(header)
        // The count goes first so the reader knows how many readParcelable calls to make; an empty
        // list writes 0 and reads back as an empty list.
        dest.writeInt(listAssets.size)
        listAssets.forEach {
            dest.writeParcelable(it, flags)
        }
        dest.writeString(contentGroupId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ContentGroupChannelRowPreview> {

        override fun createFromParcel(parcel: Parcel): ContentGroupChannelRowPreview {
            val header = parcel.readString()
            val items = mutableListOf<Parcelable>()
            val sizeAssets = parcel.readInt()
            (0 until sizeAssets).map {
                // Each asset is loaded with this class's class loader. A null entry throws at !!
                // instead of being kept in the list.
                items.add(parcel.readParcelable(ContentGroupChannelRowPreview::class.java.classLoader)!!)
            }
            // The header and the trailing id must be non-null strings in the parcel, or !! throws.
            return ContentGroupChannelRowPreview(
                header!!,
                items,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ContentGroupChannelRowPreview?> {
            return arrayOfNulls(size)
        }
    }
}
