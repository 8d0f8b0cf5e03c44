/*
 * Parcels a content group id and an optional channel id as two strings, which the creator reads
 * back in the same order. The class is open, and RequestChannelFocusFocus extends it with its own
 * layout and CREATOR.
 */
package com.ixdezo.tv.ui.live.epg.grid.channels

import android.os.Parcel
import android.os.Parcelable

/**
 * Wrapper for requested channel focus
 *
 * [contentGroupId] - focused contentGroupId
 * [channelId] - focused channel id
 */
open class RequestChannelFocusData(
    open val contentGroupId: String,
    open val channelId: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(writeTo: Parcel, flags: Int) {
        writeTo.writeString(contentGroupId)
        writeTo.writeString(channelId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RequestChannelFocusData> = RequestChannelFocusDataCreator()
    }

    class RequestChannelFocusDataCreator : Parcelable.Creator<RequestChannelFocusData> {
        /**
         * contentGroupId must have been written non-null or the !! throws, while channelId may
         * come back null.
         */
        override fun createFromParcel(parcel: Parcel): RequestChannelFocusData = RequestChannelFocusData(
            contentGroupId = parcel.readString()!!,
            channelId = parcel.readString()
        )

        override fun newArray(size: Int): Array<RequestChannelFocusData?> = arrayOfNulls(size)
    }
}
