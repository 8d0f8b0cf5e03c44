/*
 * Defines the filter row previews: four parcelable row types, each carrying a list of parcelable
 * assets and a fixed span count. The popular VOD, VOD and channel rows use 6, and the event row
 * uses 3. Every subtype writes the list size and then each asset through writeParcelable. Its
 * nested creator reads the size back, then that many assets using its own class loader. The span
 * count is never written; it comes back from the constant each subtype passes to the base
 * constructor.
 */
package com.ixdezo.tv.ui.main.grid.adapters.items

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview

/**
 * Because the class is sealed, the row kinds are limited to these four subtypes, so a when over
 * them can be exhaustive; spanCount is fixed per subtype and is not part of any parcel.
 */
sealed class FilterRowBasePreview(
    open val listAssets: List<Parcelable>,
    val spanCount: Int
) : Parcelable, WidgetPreview {

    data class FilterVodPopularRowPreview(
        override val listAssets: List<Parcelable>
    ) : FilterRowBasePreview(listAssets, 6), Parcelable {

        companion object {
            @SuppressLint("ParcelClassLoader")
            @JvmField
            val CREATOR: Parcelable.Creator<FilterVodPopularRowPreview> = VodPopularRowPreviewCreator()
        }

        override fun describeContents(): Int { return 0 }

        /**
         * The layout is one int holding the count, followed by each asset as written by
         * writeParcelable, which records the asset's class name so the reader can find its
         * creator; for two assets that is the int 2 followed by two entries.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(listAssets.size)
            listAssets.forEach { dest.writeParcelable(it, flags) }
        }

        class VodPopularRowPreviewCreator : Parcelable.Creator<FilterVodPopularRowPreview> {
            @Suppress("UNCHECKED_CAST")
            @SuppressLint("ParcelClassLoader")
            override fun createFromParcel(parcel: Parcel): FilterVodPopularRowPreview {
                val size = parcel.readInt()
                val list = ArrayList<Parcelable?>(size)
                // Reads exactly size entries in write order, and the class loader lets the
                // framework resolve each asset's recorded class name; if this count differed from
                // the number of entries written, every later read from the parcel would be
                // shifted.
                repeat(size) { list.add(parcel.readParcelable(FilterVodPopularRowPreview::class.java.classLoader)) }
                // The cast changes only the static type; the list holds whatever readParcelable
                // returned.
                return FilterVodPopularRowPreview(list as List<Parcelable>)
            }

            override fun newArray(size: Int): Array<FilterVodPopularRowPreview?> = arrayOfNulls(size)
        }
    }

    /**
     * Uses the same parcel layout and span count as the popular row, but here the asset list is a
     * var and can be reassigned after creation.
     */
    data class FilterVodRowPreview(
        override var listAssets: List<Parcelable>
    ) : FilterRowBasePreview(listAssets, 6), Parcelable {

        companion object {
            @SuppressLint("ParcelClassLoader")
            @JvmField
            val CREATOR: Parcelable.Creator<FilterVodRowPreview> = VodRowPreviewCreator()
        }

        override fun describeContents(): Int { return 0 }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(listAssets.size)
            listAssets.forEach { dest.writeParcelable(it, flags) }
        }

        class VodRowPreviewCreator : Parcelable.Creator<FilterVodRowPreview> {
            @Suppress("UNCHECKED_CAST")
            @SuppressLint("ParcelClassLoader")
            override fun createFromParcel(parcel: Parcel): FilterVodRowPreview {
                val size = parcel.readInt()
                val list = ArrayList<Parcelable?>(size)
                repeat(size) { list.add(parcel.readParcelable(FilterVodRowPreview::class.java.classLoader)) }
                return FilterVodRowPreview(list as List<Parcelable>)
            }

            override fun newArray(size: Int): Array<FilterVodRowPreview?> = arrayOfNulls(size)
        }
    }

    data class FilterChannelRowPreview(
        override val listAssets: List<Parcelable>
    ) : FilterRowBasePreview(listAssets, 6), Parcelable {

        companion object {
            @SuppressLint("ParcelClassLoader")
            @JvmField
            val CREATOR: Parcelable.Creator<FilterChannelRowPreview> = ChannelRowPreviewCreator()
        }

        override fun describeContents(): Int { return 0 }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(listAssets.size)
            listAssets.forEach { dest.writeParcelable(it, flags) }
        }

        class ChannelRowPreviewCreator : Parcelable.Creator<FilterChannelRowPreview> {
            @Suppress("UNCHECKED_CAST")
            @SuppressLint("ParcelClassLoader")
            override fun createFromParcel(parcel: Parcel): FilterChannelRowPreview {
                val size = parcel.readInt()
                val list = ArrayList<Parcelable?>(size)
                repeat(size) { list.add(parcel.readParcelable(FilterChannelRowPreview::class.java.classLoader)) }
                return FilterChannelRowPreview(list as List<Parcelable>)
            }

            override fun newArray(size: Int): Array<FilterChannelRowPreview?> = arrayOfNulls(size)
        }
    }

    data class FilterEventRowPreview(
        override val listAssets: List<Parcelable>
    ) : FilterRowBasePreview(listAssets, 3), Parcelable {

        companion object {
            @SuppressLint("ParcelClassLoader")
            @JvmField
            val CREATOR: Parcelable.Creator<FilterEventRowPreview> = EventRowPreviewCreator()
        }

        override fun describeContents(): Int { return 0 }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(listAssets.size)
            listAssets.forEach { dest.writeParcelable(it, flags) }
        }

        class EventRowPreviewCreator : Parcelable.Creator<FilterEventRowPreview> {
            @Suppress("UNCHECKED_CAST")
            @SuppressLint("ParcelClassLoader")
            override fun createFromParcel(parcel: Parcel): FilterEventRowPreview {
                val size = parcel.readInt()
                val list = ArrayList<Parcelable?>(size)
                repeat(size) { list.add(parcel.readParcelable(FilterEventRowPreview::class.java.classLoader)) }
                return FilterEventRowPreview(list as List<Parcelable>)
            }

            override fun newArray(size: Int): Array<FilterEventRowPreview?> = arrayOfNulls(size)
        }
    }
}
