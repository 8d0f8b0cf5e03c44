/*
 * Carries a list of Parcelable images, a playback position and a duration, and round-trips them
 * through a Parcel. The list is written as a count followed by each entry, then the two ints, and
 * the Parcel constructor reads them back in that same order.
 */
package com.ixdezo.tv.ui.main.grid.model.uiModels

import android.os.Parcel
import android.os.Parcelable

data class SportEventDetailsAdditionalInfo(
    val images: List<Parcelable>,
    val lastLocation: Int,
    val duration: Int
) : Parcelable {

    // Entries are added exactly as read, null ones included
    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : this(
        mutableListOf<Parcelable?>().apply {
            // The count written first says how many entries follow: with two images the parcel
            // holds 2, then two parcelables, then lastLocation and duration.
            val size = parcel.readInt()
            for (i in 0 until size) {
                add(parcel.readParcelable(SportEventDetailsAdditionalInfo::class.java.classLoader))
            }
        } as List<Parcelable>,
        parcel.readInt(),
        parcel.readInt()

    ) {}

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(images.size)
        images.forEach { image ->
            parcel.writeParcelable(image, flags)
        }
        parcel.writeInt(lastLocation)
        parcel.writeInt(duration)
    }


    companion object CREATOR : Parcelable.Creator<SportEventDetailsAdditionalInfo> {
        override fun createFromParcel(parcel: Parcel): SportEventDetailsAdditionalInfo {
            return SportEventDetailsAdditionalInfo(parcel)
        }

        override fun newArray(size: Int): Array<SportEventDetailsAdditionalInfo?> {
            return arrayOfNulls(size)
        }
    }
}
