/*
 * Season number, viewed episode and play info, all stored as strings, which can be parcelled and
 * are identified by the season number.
 */
package com.ixdezo.tv.ui.main.grid.model.uiModels

import android.os.Parcel
import android.os.Parcelable
import tv.oneplusone.core.ui.tv.recycler.preview.WidgetPreviewWithId

data class SeasonItemInfo(
    val seasonNumber: String,
    var viewedEpisode: String,
    var playInfo: String
) : Parcelable, WidgetPreviewWithId {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // This order must match createFromParcel, which SeasonGridPreview also calls directly to
        // read this object from the middle of its own parcel.
        dest.writeString(seasonNumber)
        dest.writeString(viewedEpisode)
        dest.writeString(playInfo)
    }

    override val id: String
        get() = seasonNumber

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SeasonItemInfo> =
            object : Parcelable.Creator<SeasonItemInfo> {
                override fun createFromParcel(parcel: Parcel): SeasonItemInfo {
                    // Each string is read with !!, so a null written for any field makes restoring
                    // throw.
                    return SeasonItemInfo(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                    )
                }

                override fun newArray(size: Int): Array<SeasonItemInfo?> {
                    return Array(size) { null }
                }
            }
    }
}
