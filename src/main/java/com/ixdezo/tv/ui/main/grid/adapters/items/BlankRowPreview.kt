/*
 * Parcelable singleton for an empty row. Writing stores a single int, and reading consumes that
 * int and returns the same object, so the parcel position stays in step.
 */
package com.ixdezo.tv.ui.main.grid.adapters.items

import android.os.Parcel
import android.os.Parcelable
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview

object BlankRowPreview : Parcelable, WidgetPreview {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BlankRowPreview) return false

        return true
    }

    /**
     * A fixed constant, which fits equals treating every BlankRowPreview as this one object.
     */
    override fun hashCode(): Int {
        return -1189868957
    }

    override fun toString(): String {
        return "BlankRowPreview"
    }

    @JvmField
    val CREATOR: Parcelable.Creator<BlankRowPreview> = object : Parcelable.Creator<BlankRowPreview> {
        override fun createFromParcel(parcel: Parcel): BlankRowPreview {
            parcel.readInt()
            return BlankRowPreview
        }

        override fun newArray(size: Int): Array<BlankRowPreview?> {
            return arrayOfNulls(size)
        }
    }

}
