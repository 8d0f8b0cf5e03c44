/*
 * Holds the state of a promo zone indicator and its button: dot count, current position and button
 * text. These are flattened as two ints and then a string, and the nested creator rebuilds them in
 * that same order.
 */
package com.ixdezo.tv.ui.main.grid.adapters.items

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview

data class PromoZonePreview(
    val dotsCount: Int,
    val currentPosition: Int,
    val buttonText: String
) : Parcelable, WidgetPreview {

    companion object {
        @SuppressLint("ParcelClassLoader")
        @JvmField
        val CREATOR: Parcelable.Creator<PromoZonePreview> = PromoZonePreviewCreator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(dotsCount)
        dest.writeInt(currentPosition)
        dest.writeString(buttonText)
    }

    class PromoZonePreviewCreator : Parcelable.Creator<PromoZonePreview> {
        @SuppressLint("ParcelClassLoader")
        override fun createFromParcel(parcel: Parcel): PromoZonePreview {
            // Arguments are evaluated left to right, so the first int read becomes dotsCount and
            // the second becomes currentPosition; the !! throws if the string slot holds null.
            return PromoZonePreview(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<PromoZonePreview?> = arrayOfNulls(size)
    }
}
