/*
 * Carries a row of parcelable banners and an expanded flag. They are written as the banner count,
 * each banner via writeParcelable, and then the flag as an int. The creator reads them back in
 * that order, using a class loader for the banners.
 */
package com.ixdezo.tv.ui.main.grid.adapters.items

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview

class PromotionBannerRowPreview(
    val listBanners: List<Parcelable>,
    val expanded: Boolean = false
) : Parcelable, WidgetPreview {

    companion object {
        @SuppressLint("ParcelClassLoader")
        @JvmField
        val CREATOR: Parcelable.Creator<PromotionBannerRowPreview> = PromotionBannerRowPreviewCreator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(listBanners.size)
        listBanners.forEach { dest.writeParcelable(it, flags) }
        // The boolean goes out as 1 or 0, and the reader treats any nonzero int as true.
        dest.writeInt(if (expanded) 1 else 0)
    }

    class PromotionBannerRowPreviewCreator : Parcelable.Creator<PromotionBannerRowPreview> {
        @Suppress("UNCHECKED_CAST")
        @SuppressLint("ParcelClassLoader")
        override fun createFromParcel(parcel: Parcel): PromotionBannerRowPreview {
            val size = parcel.readInt()
            val list = ArrayList<Parcelable?>(size)
            repeat(size) {
                list.add(parcel.readParcelable(PromotionBannerRowPreview::class.java.classLoader))
            }
            // The flag is read only after all size banners because it follows them in the parcel;
            // reading it first would consume the banner count instead.
            val expanded = parcel.readInt() != 0
            return PromotionBannerRowPreview(list as List<Parcelable>, expanded)
        }

        override fun newArray(size: Int): Array<PromotionBannerRowPreview?> = arrayOfNulls(size)
    }
}
