/*
 * Sends a list of nullable Parcelable filters through a Parcel. writeToParcel writes the count and
 * then each element in order, and ParcelCreator reads that same count and those elements back into
 * a new FilterButton, so both sides must keep this layout.
 */
package com.ixdezo.tv.ui.presenters

import android.os.Parcel
import android.os.Parcelable

class FilterButton(
    var filters: List<Parcelable?>
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        val size = filters.size
        dest.writeInt(size)
        for (i in 0 until size) {
            dest.writeParcelable(filters[i], flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FilterButton> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<FilterButton> {
        override fun createFromParcel(parcel: Parcel): FilterButton {
            val size = parcel.readInt()
            val filters = ArrayList<Parcelable?>(size)
            for (i in 0 until size) {
                // Each element is read with this class's class loader. A null that writeParcelable
                // wrote comes back as null, so the list keeps its size and positions.
                filters.add(parcel.readParcelable(FilterButton::class.java.classLoader))
            }
            return FilterButton(filters)
        }

        override fun newArray(size: Int): Array<FilterButton?> = arrayOfNulls(size)
    }
}
