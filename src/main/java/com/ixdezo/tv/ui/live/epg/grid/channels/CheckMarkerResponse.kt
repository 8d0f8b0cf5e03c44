/*
 * Holds a mixed list of adapter items, one ResponseAdapterItem and a scroll flag, and moves them
 * through a Parcel. Unlike the request classes, every element is written with writeParcelable,
 * which records its class so the reader can rebuild items of different types.
 */
package com.ixdezo.tv.ui.live.epg.grid.channels

import android.os.Parcel
import android.os.Parcelable

data class CheckMarkerResponse(
    val adapterList: List<Parcelable>,
    val responseAdapterItem: ResponseAdapterItem,
    val needScrollToPosition: Boolean
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(adapterList.size)
        adapterList.forEach {
            // Each item carries its class name, so the list may hold any Parcelable type the class
            // loader can find.
            dest.writeParcelable(it, flags)
        }
        dest.writeParcelable(responseAdapterItem, flags)
        // The flag goes out as 1 or 0, and the reader maps any nonzero int back to true.
        dest.writeInt(if (needScrollToPosition) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CheckMarkerResponse> = object : Parcelable.Creator<CheckMarkerResponse> {
            override fun createFromParcel(source: Parcel): CheckMarkerResponse {
                val adapterListSize = source.readInt()
                val adapterList = mutableListOf<Parcelable>().apply {

                    repeat(adapterListSize) {
                        add(source.readParcelable(CheckMarkerResponse::class.java.classLoader)!!)
                    }
                }
                return CheckMarkerResponse(
                    adapterList = adapterList,
                    responseAdapterItem = source.readParcelable(CheckMarkerResponse::class.java.classLoader)!!,
                    needScrollToPosition = source.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<CheckMarkerResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
