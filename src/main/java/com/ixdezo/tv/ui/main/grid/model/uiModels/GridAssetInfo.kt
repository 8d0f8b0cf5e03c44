/*
 * Bundles the text fields that describe an asset for the grid with a SpannableBuilder for play
 * info, so that the whole set can be parcelled and restored.
 */
package com.ixdezo.tv.ui.main.grid.model.uiModels

import android.os.Parcel
import android.os.Parcelable
import com.ixdezo.android.core.objects.SpannableBuilder

data class GridAssetInfo(
    val title: String,
    val baseInfo: String,
    val description: String,
    val playInfo: SpannableBuilder,
    val ratingInfo: String,
    val ageRating: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(baseInfo)
        dest.writeString(description)
        // The spannable is written as a nested parcelable between the plain strings, and it must
        // stay in fourth place so that the reader's order still matches.
        dest.writeParcelable(playInfo, flags)
        dest.writeString(ratingInfo)
        dest.writeString(ageRating)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GridAssetInfo> =
            object : Parcelable.Creator<GridAssetInfo> {
                override fun createFromParcel(parcel: Parcel): GridAssetInfo {
                    // Every field is read with !!, so a null string or parcelable in the parcel
                    // makes restoring throw instead of producing a partial object.
                    return GridAssetInfo(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readParcelable(GridAssetInfo::class.java.classLoader)!!,
                        parcel.readString()!!,
                        parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<GridAssetInfo?> {
                    return Array(size) { null }
                }
            }
    }
}
