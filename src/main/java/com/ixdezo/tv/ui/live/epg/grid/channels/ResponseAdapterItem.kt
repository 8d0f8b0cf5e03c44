/*
 * Models a grid response as one of two sealed variants. Each holds a focused content group id, the
 * group previews, response item data, adapter items and a loading marker. Each variant writes its
 * fields in a fixed order, and its nested creator reads them back in exactly that order, so a
 * change on one side must be matched on the other. The two-group variant also carries a top group
 * id, and its marker is fixed rather than parcelled.
 */
package com.ixdezo.tv.ui.live.epg.grid.channels

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.ixdezo.tv.ui.live.epg.data.EpgBasePreview.ContentGroupBasePreview.ContentGroupPreview

/**
 * Has no CREATOR of its own; a parcelled instance is restored through the creator of its concrete
 * variant, whose class name writeParcelable records.
 */
sealed class ResponseAdapterItem : Parcelable {
    abstract val loadingMarker: LoadingMarker
    abstract val focusedContentGroupId: String
    abstract val contentGroupList: List<ContentGroupPreview>
    abstract val responseItemData: List<Parcelable>
    abstract val adapterItems: List<Parcelable>

    data class SingleContentGroupAdapterItem(
        override val focusedContentGroupId: String,
        override val contentGroupList: List<ContentGroupPreview>,
        override val loadingMarker: LoadingMarker,
        override val responseItemData: List<Parcelable>,
        override val adapterItems: List<Parcelable>
    ) : ResponseAdapterItem() {

        override fun describeContents(): Int = 0

        // Layout is the focused id, then the group count and groups, the marker name, and then the
        // count-prefixed responseItemData and adapterItems; one group, NONE and no items give id,
        // 1, group, "NONE", 0, 0.
        override fun writeToParcel(writeTo: Parcel, flags: Int) {
            writeTo.writeString(focusedContentGroupId)
            // contentGroupList
            writeTo.writeInt(contentGroupList.size)
            // Groups are written without class names, so the reader rebuilds each one with
            // ContentGroupPreview's own creator.
            contentGroupList.forEach { it.writeToParcel(writeTo, flags) }
            // loadingMarker
            writeTo.writeString(loadingMarker.name)
            // responseItemData
            writeTo.writeInt(responseItemData.size)
            responseItemData.forEach { writeTo.writeParcelable(it, flags) }
            // adapterItems
            writeTo.writeInt(adapterItems.size)
            adapterItems.forEach { writeTo.writeParcelable(it, flags) }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SingleContentGroupAdapterItem> = SingleContentGroupAdapterItemCreator()
        }

        class SingleContentGroupAdapterItemCreator : Parcelable.Creator<SingleContentGroupAdapterItem> {
            /**
             * Reads in writeToParcel's order. The marker comes back through valueOf, which throws
             * on a name that is not a LoadingMarker constant, so renaming a constant breaks
             * parcels written under the old name.
             */
            override fun createFromParcel(parcel: Parcel): SingleContentGroupAdapterItem {
                val focusedContentGroupId = parcel.readString()!!
                // contentGroupList
                val contentGroupList = mutableListOf<ContentGroupPreview>()
                repeat(parcel.readInt()) { contentGroupList.add(parcelableCreator<ContentGroupPreview>().createFromParcel(parcel)) }
                // loadingMarker
                val loadingMarker = LoadingMarker.valueOf(parcel.readString()!!)
                // responseItemData
                val responseItemData = mutableListOf<Parcelable>()
                repeat(parcel.readInt()) {
                    // Elements resolve through this class's loader, and a null element makes the
                    // !! throw.
                    responseItemData.add(parcel.readParcelable(SingleContentGroupAdapterItem::class.java.classLoader)!!)
                }
                // adapterItems
                val adapterItems = mutableListOf<Parcelable>()
                repeat(parcel.readInt()) {
                    adapterItems.add(parcel.readParcelable(SingleContentGroupAdapterItem::class.java.classLoader)!!)
                }
                return SingleContentGroupAdapterItem(
                    focusedContentGroupId = focusedContentGroupId,
                    contentGroupList = contentGroupList,
                    loadingMarker = loadingMarker,
                    responseItemData = responseItemData,
                    adapterItems = adapterItems
                )
            }

            override fun newArray(size: Int): Array<SingleContentGroupAdapterItem?> = arrayOfNulls(size)
        }
    }

    data class TwoContentGroupAdapterItem(
        val topContentGroupId: String,
        override val focusedContentGroupId: String,
        override val contentGroupList: List<ContentGroupPreview>,
        override val responseItemData: List<Parcelable>,
        override val adapterItems: List<Parcelable>
    ) : ResponseAdapterItem() {

        /**
         * Declared in the body rather than the constructor, so it is not written to the parcel and
         * is left out of the data class's equals, hashCode, copy and toString.
         */
        override val loadingMarker: LoadingMarker = LoadingMarker.DOUBLE_LOADING

        override fun describeContents(): Int = 0

        override fun writeToParcel(writeTo: Parcel, flags: Int) {
            // The top id precedes the focused id, and the creator reads the two strings in that
            // order; no marker is written because it is always DOUBLE_LOADING here.
            writeTo.writeString(topContentGroupId)
            writeTo.writeString(focusedContentGroupId)
            // contentGroupList
            writeTo.writeInt(contentGroupList.size)
            contentGroupList.forEach { it.writeToParcel(writeTo, flags) }
            // responseItemData
            writeTo.writeInt(responseItemData.size)
            responseItemData.forEach { writeTo.writeParcelable(it, flags) }
            // adapterItems
            writeTo.writeInt(adapterItems.size)
            adapterItems.forEach { writeTo.writeParcelable(it, flags) }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<TwoContentGroupAdapterItem> = TwoContentGroupAdapterItemCreator()
        }

        class TwoContentGroupAdapterItemCreator : Parcelable.Creator<TwoContentGroupAdapterItem> {
            /**
             * Mirrors writeToParcel: the two ids first, then the counted group, response and
             * adapter lists.
             */
            override fun createFromParcel(parcel: Parcel): TwoContentGroupAdapterItem {
                val topContentGroupId = parcel.readString()!!
                val focusedContentGroupId = parcel.readString()!!
                // contentGroupList
                val contentGroupList = mutableListOf<ContentGroupPreview>()
                repeat(parcel.readInt()) { contentGroupList.add(parcelableCreator<ContentGroupPreview>().createFromParcel(parcel)) }
                // responseItemData
                val responseItemData = mutableListOf<Parcelable>()
                repeat(parcel.readInt()) {
                    responseItemData.add(parcel.readParcelable(TwoContentGroupAdapterItem::class.java.classLoader)!!)
                }
                // adapterItems
                val adapterItems = mutableListOf<Parcelable>()
                repeat(parcel.readInt()) {
                    adapterItems.add(parcel.readParcelable(TwoContentGroupAdapterItem::class.java.classLoader)!!)
                }
                return TwoContentGroupAdapterItem(
                    topContentGroupId = topContentGroupId,
                    focusedContentGroupId = focusedContentGroupId,
                    contentGroupList = contentGroupList,
                    responseItemData = responseItemData,
                    adapterItems = adapterItems
                )
            }

            override fun newArray(size: Int): Array<TwoContentGroupAdapterItem?> = arrayOfNulls(size)
        }
    }

    /**
     * The single-group variant parcels the marker by constant name, so the names are part of that
     * layout; the two-group variant uses only DOUBLE_LOADING.
     */
    enum class LoadingMarker {
        TOP_LOADING,
        BOTTOM_LOADING,
        DOUBLE_LOADING,
        NONE,
    }
}
