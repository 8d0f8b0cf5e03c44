/*
 * Bundles a list of channel adapter items with a ResponseAdapterItem for parcelling. The counted
 * list is written first and the response last, and the private constructor reads them back in the
 * same order.
 */
package com.ixdezo.tv.ui.live.epg.grid.channels

import android.os.Parcel
import android.os.Parcelable

data class ScrollToPositionRequest(
    val epgChannelAdapterList: List<Parcelable>,
    val responseAdapterItem: ResponseAdapterItem
) : Parcelable {

    private constructor(src: Parcel) : this(
        epgChannelAdapterList = mutableListOf<Parcelable>().apply {
            // Each element resolves through this class's loader, and a null element makes the !!
            // throw.
            repeat(src.readInt()) { add(src.readParcelable(ScrollToPositionRequest::class.java.classLoader)!!) }
        },
        responseAdapterItem = src.readParcelable<ResponseAdapterItem>(ScrollToPositionRequest::class.java.classLoader)!!
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(writeTo: Parcel, flags: Int) {
        writeTo.writeInt(epgChannelAdapterList.size)
        epgChannelAdapterList.forEach { writeTo.writeParcelable(it, flags) }
        // writeParcelable records the concrete variant's class name, which lets readParcelable in
        // the constructor find that variant's nested creator, since the sealed parent has none; a
        // null read makes the !! throw.
        writeTo.writeParcelable(responseAdapterItem, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScrollToPositionRequest> = ScrollToPositionRequestCreator()
    }

    class ScrollToPositionRequestCreator : Parcelable.Creator<ScrollToPositionRequest> {
        override fun createFromParcel(parcel: Parcel): ScrollToPositionRequest = ScrollToPositionRequest(parcel)

        override fun newArray(size: Int): Array<ScrollToPositionRequest?> = arrayOfNulls(size)
    }
}
