/*
 * Pairs a content area with its configuration so that both can be saved in a Parcel and restored
 * from it, and either one may be null.
 */
package com.ixdezo.tv.ui.main.grid.model

import android.os.Parcel
import android.os.Parcelable
import com.ixdezo.android.domain.model.content.ContentArea
import com.brimetec.domain.model.ContentAreaConfig

data class GridViewModelData(
    val contentArea: ContentArea?,
    val contentAreaConfig: ContentAreaConfig?,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Both values are written as nullable parcelables in this order, and createFromParcel must
        // read them in the same order.
        dest.writeParcelable(contentArea, flags)
        dest.writeParcelable(contentAreaConfig, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GridViewModelData> =
            object : Parcelable.Creator<GridViewModelData> {
                override fun createFromParcel(parcel: Parcel): GridViewModelData {
                    // Each read uses this class's loader to resolve the stored classes, and a null
                    // that was written comes back as null.
                    return GridViewModelData(
                        parcel.readParcelable(GridViewModelData::class.java.classLoader),
                        parcel.readParcelable(GridViewModelData::class.java.classLoader),
                    )
                }

                override fun newArray(size: Int): Array<GridViewModelData?> {
                    return Array(size) { null }
                }
            }
    }
}
