/*
 * Holds a titled row of VodGridPreview items with its content group id and parcels it. Each item
 * is written inline through its own writeToParcel, with no class name. createFromParcel restores
 * each item through VodGridPreview.CREATOR, reading header, count, items and id in the same order
 * they were written.
 */
package com.ixdezo.tv.ui.main.grid.adapters.items

import android.os.Parcel
import android.os.Parcelable
import com.ixdezo.tv.ui.main.grid.adapters.preview.VodGridPreview
import tv.oneplusone.core.ui.tv.recycler.items.ContentGroupContractPreview

data class ContentGroupVodRowPreview(
    private val header: String,
    private val listAssets: List<VodGridPreview>,
    override val contentGroupId: String
) : ContentGroupContractPreview {
    override val title: String
        get() = header

    override val items: List<VodGridPreview>
        get() = listAssets

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(header)
        dest.writeInt(listAssets.size)

        listAssets.forEach {
            // Inline writing records no type for each item, so the read side must call
            // VodGridPreview.CREATOR once per counted item to stay aligned with the data.
            it.writeToParcel(dest, flags)
        }
        dest.writeString(contentGroupId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ContentGroupVodRowPreview> {

        override fun createFromParcel(parcel: Parcel): ContentGroupVodRowPreview {
            val header = parcel.readString()
            val items = mutableListOf<VodGridPreview>()
            // After this many items have been consumed, the next string in the parcel is the
            // content group id. It is read directly into the constructor and must be non-null.
            val sizeAssets = parcel.readInt()
            (0 until sizeAssets).map { items.add(VodGridPreview.CREATOR.createFromParcel(parcel)) }

            return ContentGroupVodRowPreview(
                header!!,
                items,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ContentGroupVodRowPreview?> {
            return arrayOfNulls(size)
        }
    }
}
