/*
 * Gives the grid one stateless placeholder preview with a fixed id that can still pass through a
 * Parcel: writing stores a single int, and reading consumes it and returns this same object
 * instead of building a new one.
 */
package com.ixdezo.tv.ui.main.grid.adapters.preview

import android.os.Parcel
import android.os.Parcelable
import tv.oneplusone.core.ui.tv.recycler.preview.WidgetPreviewWithId

object CastAndCrewEmptyPreview : Parcelable, WidgetPreviewWithId {

    private const val PREVIEW_ID = "CastAndCrewEmptyPreview"

    override val id: String
        get() = PREVIEW_ID

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The value carries no data; it only gives the creator something to read so reads and
        // writes stay in step.
        dest.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<CastAndCrewEmptyPreview> = CastAndCrewEmptyPreviewCreator()

    class CastAndCrewEmptyPreviewCreator : Parcelable.Creator<CastAndCrewEmptyPreview> {
        override fun createFromParcel(source: Parcel): CastAndCrewEmptyPreview {
            // Consume the marker written by writeToParcel
            source.readInt()
            return CastAndCrewEmptyPreview
        }

        override fun newArray(size: Int) = arrayOfNulls<CastAndCrewEmptyPreview?>(size)
    }
}
