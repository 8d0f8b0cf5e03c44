/*
 * Describes a season row as a list of season grid previews plus the selected season value. It is
 * parceled as the count, then each season's own fields, then the selected value.
 */
package com.ixdezo.tv.ui.main.grid.adapters.items

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.ixdezo.tv.ui.main.grid.model.uiModels.SeasonGridPreview
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview

data class SeasonRowPreview(
    var seasonList: List<SeasonGridPreview>,
    var selectedSeason: Int
) : Parcelable, WidgetPreview {

    companion object {
        @SuppressLint("ParcelClassLoader")
        @JvmField
        val CREATOR: Parcelable.Creator<SeasonRowPreview> = SeasonRowPreviewCreator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(seasonList.size)
        // Each season is written inline by its own writeToParcel with no class name before it, so
        // the creator must rebuild every season through SeasonGridPreview.CREATOR in the same
        // order.
        seasonList.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(selectedSeason)
    }

    class SeasonRowPreviewCreator : Parcelable.Creator<SeasonRowPreview> {
        @SuppressLint("ParcelClassLoader")
        override fun createFromParcel(parcel: Parcel): SeasonRowPreview {
            val size = parcel.readInt()
            val list = ArrayList<SeasonGridPreview>(size)
            repeat(size) { list += SeasonGridPreview.CREATOR.createFromParcel(parcel) }
            // The list is fully read before this readInt runs, so the selected value comes from
            // the int that follows the last season.
            return SeasonRowPreview(list, parcel.readInt())
        }

        override fun newArray(size: Int): Array<SeasonRowPreview?> = arrayOfNulls(size)
    }
}
