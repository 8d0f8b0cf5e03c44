/*
 * Defines two parcelable row previews for a horizontal menu, each carrying a list of parcelable
 * items, and writes their parcel format by hand. Writing puts the item count first, then each item
 * through writeParcelable, and for the filters variant a trailing 0 or 1 flag. Each nested creator
 * reads the fields back in the same order, so a writer and its reader must always change together.
 * The sealed base exposes menuItems, so callers can read the items of either variant without
 * checking which one they hold.
 */
package com.ixdezo.tv.ui.main.browser.menu.horizontalMenu

import android.os.Parcel
import android.os.Parcelable
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview

sealed class HorizontalMenuRowPreview(
    open val menuItems: List<Parcelable>
) : Parcelable, WidgetPreview {
    /**
     * isClearPadding defaults to true when the caller omits it.
     */
    data class HorizontalMenuFiltersPreview(
        override val menuItems: List<Parcelable>,
        val isClearPadding: Boolean = true
    ) : HorizontalMenuRowPreview(menuItems) {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<HorizontalMenuFiltersPreview> = FiltersPreviewCreator()
        }

        /**
         * The count goes first so the reader knows how many items to read, and the flag goes last.
         * For example, two items with isClearPadding false write 2, item, item, 0.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(menuItems.size)
            menuItems.forEach {
                parcel.writeParcelable(it, flags)
            }
            parcel.writeInt(if (isClearPadding) 1 else 0)
        }

        class FiltersPreviewCreator : Parcelable.Creator<HorizontalMenuFiltersPreview> {

            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): HorizontalMenuFiltersPreview {

                val itemsSize = parcel.readInt()
                val menuItems = ArrayList<Parcelable?>(itemsSize)
                for (i in 0 until itemsSize) {
                    // The class loader is used to load the concrete item class named in the
                    // parcel.
                    menuItems.add(parcel.readParcelable(HorizontalMenuFiltersPreview::class.java.classLoader))
                }
                // The writer only stores 1 or 0, but any nonzero value reads as true.
                val isClearPadding = parcel.readInt() != 0
                // Items are passed on exactly as read from the parcel
                return HorizontalMenuFiltersPreview(menuItems as List<Parcelable>, isClearPadding)
            }

            override fun newArray(size: Int): Array<HorizontalMenuFiltersPreview?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }
    }

    data class HorizontalMenuAreasPreview(
        override val menuItems: List<Parcelable>
    ) : HorizontalMenuRowPreview(menuItems) {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<HorizontalMenuAreasPreview> = AreasPreviewCreator()
        }

        /**
         * The areas format has no trailing flag, so its parcels cannot be read by the filters
         * creator, and the reverse is also true.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(menuItems.size)
            menuItems.forEach {
                parcel.writeParcelable(it, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        class AreasPreviewCreator : Parcelable.Creator<HorizontalMenuAreasPreview> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): HorizontalMenuAreasPreview {
                val itemsSize = parcel.readInt()
                val menuItems = ArrayList<Parcelable?>(itemsSize)
                for (i in 0 until itemsSize) {
                    // This mirrors the write loop: the count is read first, then exactly that many
                    // items.
                    menuItems.add(parcel.readParcelable(HorizontalMenuAreasPreview::class.java.classLoader))
                }
                // Items are passed on exactly as read from the parcel
                return HorizontalMenuAreasPreview(menuItems as List<Parcelable>)
            }

            override fun newArray(size: Int): Array<HorizontalMenuAreasPreview?> {
                return arrayOfNulls(size)
            }
        }
    }
}
