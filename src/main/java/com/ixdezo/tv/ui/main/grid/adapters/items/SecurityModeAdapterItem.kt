/*
 * Holds a list of parcelable assets and a span count that defaults to 2. Unlike the filter rows,
 * this span count travels in the parcel: it is written after the assets and read back after them,
 * so a value other than 2 survives the round trip.
 */
package com.ixdezo.tv.ui.main.grid.adapters.items

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview

data class SecurityModeAdapterItem(
    val listAssets: List<Parcelable>,
    val spanCount: Int = 2
) : Parcelable, WidgetPreview {

    companion object {
        @SuppressLint("ParcelClassLoader")
        @JvmField
        val CREATOR: Parcelable.Creator<SecurityModeAdapterItem> = SecurityModeAdapterItemCreator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(listAssets.size)
        listAssets.forEach { dest.writeParcelable(it, flags) }
        dest.writeInt(spanCount)
    }

    class SecurityModeAdapterItemCreator : Parcelable.Creator<SecurityModeAdapterItem> {
        @Suppress("UNCHECKED_CAST")
        @SuppressLint("ParcelClassLoader")
        override fun createFromParcel(parcel: Parcel): SecurityModeAdapterItem {
            val size = parcel.readInt()
            val assets = ArrayList<Parcelable?>(size)
            repeat(size) { assets += parcel.readParcelable<Parcelable>(SecurityModeAdapterItem::class.java.classLoader) }
            // By now size entries have been consumed, so this readInt returns the span count
            // written last; for three assets and a span of 2, the parcel holds 3, then three
            // assets, then 2.
            return SecurityModeAdapterItem(assets as List<Parcelable>, parcel.readInt())
        }

        override fun newArray(size: Int): Array<SecurityModeAdapterItem?> = arrayOfNulls(size)
    }
}
