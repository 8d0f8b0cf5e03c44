/*
 * A Parcelable value holding where player navigation came from: three optional ids, a required
 * content area id and a navigator flag. The CREATOR must read the fields in exactly the order
 * writeToParcel writes them.
 */
package com.ixdezo.tv.analytics.firebase

import android.os.Parcel
import android.os.Parcelable

data class PlayerNavigationOrigin(
    private val contentGroupId: String?,
    private val menuItemId: String?,
    private val menuItemAreaId: String?,
    private val contentAreaId: String,
    private val navigator: Boolean
): Parcelable {
    companion object CREATOR: Parcelable.Creator<PlayerNavigationOrigin> {

        /**
         * The read order mirrors writeToParcel. contentAreaId is asserted non-null, so a parcel
         * carrying null in that slot throws. Any non-zero int becomes true.
         */
        override fun createFromParcel(parcel: Parcel): PlayerNavigationOrigin = PlayerNavigationOrigin(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()!!,
            parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<PlayerNavigationOrigin?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(contentGroupId)
        writeString(menuItemId)
        writeString(menuItemAreaId)
        writeString(contentAreaId)
        // The Boolean is stored as an int: 1 for true and 0 for false.
        writeInt(if (navigator) 1 else 0)
    }
}
