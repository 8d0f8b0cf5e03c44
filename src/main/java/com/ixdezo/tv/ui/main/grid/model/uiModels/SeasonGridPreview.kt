/*
 * A selectable season entry for the grid that carries a name, a number, a selection flag and a
 * nested SeasonItemInfo. isSelected and itemInfo are var and can be changed in place.
 */
package com.ixdezo.tv.ui.main.grid.model.uiModels

import android.os.Parcel
import android.os.Parcelable
import tv.oneplusone.core.ui.tv.recycler.preview.WidgetPreviewWithId

data class SeasonGridPreview(
    val seasonName: String,
    var isSelected: Boolean,
    val seasonNumber: Int,
    var itemInfo: SeasonItemInfo
) : Parcelable, WidgetPreviewWithId {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(seasonName)
        dest.writeInt(if (isSelected) 1 else 0)
        dest.writeInt(seasonNumber)
        // itemInfo is written inline rather than as a parcelable, so createFromParcel must read it
        // with SeasonItemInfo.CREATOR at the same point.
        itemInfo.writeToParcel(dest, flags)
    }

    /**
     * Joins the name and the number with no separator, so the name "Season " with the number 2
     * gives "Season 2".
     */
    override val id: String
        get() = "$seasonName$seasonNumber"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SeasonGridPreview> =
            object : Parcelable.Creator<SeasonGridPreview> {
                override fun createFromParcel(parcel: Parcel): SeasonGridPreview {
                    return SeasonGridPreview(
                        parcel.readString()!!,
                        parcel.readInt() != 0,
                        parcel.readInt(),
                        SeasonItemInfo.CREATOR.createFromParcel(parcel)
                    )
                }

                override fun newArray(size: Int): Array<SeasonGridPreview?> {
                    return Array(size) { null }
                }
            }
    }
}
