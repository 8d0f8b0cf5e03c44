/*
 * Extends the channel focus request with a list of adapter items. It parcels the counted list
 * first and the two inherited ids after it, and its creator reads them back in that same order.
 */
package com.ixdezo.tv.ui.live.epg.grid.channels

import android.os.Parcel
import android.os.Parcelable

data class RequestChannelFocusFocus(
    val adapterList: List<Parcelable>,
    override val contentGroupId: String,
    override val channelId: String?
) : RequestChannelFocusData(contentGroupId, channelId) {

    override fun describeContents(): Int = 0

    override fun writeToParcel(writeTo: Parcel, flags: Int) {
        // writeParcelable stores each item's class name so any Parcelable type can be restored;
        // two items, group "g" and no channel give 2, item, item, "g", null.
        writeTo.writeInt(adapterList.size)
        adapterList.forEach { writeTo.writeParcelable(it, flags) }
        // super properties
        writeTo.writeString(contentGroupId)
        writeTo.writeString(channelId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RequestChannelFocusFocus> = RequestChannelFocusFocusCreator()
    }

    class RequestChannelFocusFocusCreator : Parcelable.Creator<RequestChannelFocusFocus> {
        override fun createFromParcel(parcel: Parcel): RequestChannelFocusFocus {
            val features = mutableListOf<Parcelable>()
            // Items resolve through this class's loader, and a null item makes the !! throw.
            repeat(parcel.readInt()) { features.add(parcel.readParcelable(RequestChannelFocusFocus::class.java.classLoader)!!) }
            return RequestChannelFocusFocus(
                adapterList = features,
                contentGroupId = parcel.readString()!!,
                channelId = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<RequestChannelFocusFocus?> = arrayOfNulls(size)
    }
}
