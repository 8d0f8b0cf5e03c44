/*
 * Holds a titled row of PopularVodGridPreview items with its content group id and parcels it.
 * Unlike writeParcelable, each item is written inline through its own writeToParcel with no class
 * name recorded. The reader therefore rebuilds every item with
 * PopularVodGridPreview.createFromParcel. The order is header, count, items, id on both sides.
 */
package com.ixdezo.tv.ui.main.grid.adapters.items

import android.os.Parcel
import android.os.Parcelable
import com.ixdezo.tv.ui.main.grid.adapters.preview.PopularVodGridPreview
import tv.oneplusone.core.ui.tv.recycler.items.ContentGroupContractPreview

data class ContentGroupPopularVodRowPreview(
    private val header: String,
    private val listAssets: List<PopularVodGridPreview>,
    override val contentGroupId: String
) : ContentGroupContractPreview {
    override val items: List<PopularVodGridPreview>
        get() = listAssets
    override val title: String
        get() = header

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(header)
        dest.writeInt(listAssets.size)

        // No per-item type marker is written, so this loop and the matching read loop in
        // createFromParcel must agree on the item type.
        listAssets.forEach { it.writeToParcel(dest, flags) }

        dest.writeString(contentGroupId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ContentGroupPopularVodRowPreview> {

        override fun createFromParcel(parcel: Parcel): ContentGroupPopularVodRowPreview {
            val header = parcel.readString()
            val items = mutableListOf<PopularVodGridPreview>()
            // The count tells the loop how many inline records to consume before the trailing id;
            // the id is read last, after every item.
            val sizeAssets = parcel.readInt()
            (0 until sizeAssets).map { items.add(PopularVodGridPreview.createFromParcel(parcel)) }

            return ContentGroupPopularVodRowPreview(
                header!!,
                items,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ContentGroupPopularVodRowPreview?> {
            return arrayOfNulls(size)
        }
    }
}
