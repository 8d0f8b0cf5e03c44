/*
 * Carries a content area id, a title and a from-menu flag into PeltaVioFragment's arguments.
 * Equality and hash cover all three fields. writeToParcel stores them in a fixed order, which
 * CREATOR reads back in the same order.
 */
package com.ixdezo.tv.ui.live.peltavio

import android.os.Parcel
import android.os.Parcelable

class PeltaVioNavigationData(
    val contentAreaId: String,
    val title: String,
    val fromMenu: Boolean
) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PeltaVioNavigationData) return false

        if (contentAreaId != other.contentAreaId) return false
        if (title != other.title) return false
        return fromMenu == other.fromMenu
    }

    override fun hashCode(): Int {
        var result = contentAreaId.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + fromMenu.hashCode()
        return result
    }

    override fun toString(): String {
        return "PeltaVioNavigationData(contentAreaId=$contentAreaId, title=$title, fromMenu=$fromMenu)"
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(contentAreaId)
        parcel.writeString(title)
        // The flag travels as an int: 1 for true and 0 for false; reading treats any non-zero
        // value as true.
        parcel.writeInt(if (fromMenu) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<PeltaVioNavigationData> {
        /**
         * The read order must match writeToParcel: two strings, then the int. A null string throws
         * on !!.
         */
        override fun createFromParcel(parcel: Parcel) = PeltaVioNavigationData(
            contentAreaId = parcel.readString()!!,
            title = parcel.readString()!!,
            fromMenu = parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<PeltaVioNavigationData?> = arrayOfNulls(size)
    }
}
