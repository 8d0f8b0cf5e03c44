/*
 * Models the result of loading more channels into the EPG grid as a sealed set of Parcelable
 * outcomes: rows added below, rows added above, or nothing to add. BottomChannelResponse and
 * TopChannelResponse share one stream layout. That layout is the group id string, then the
 * size-prefixed adapter rows written with class names, then a null flag and the optional group
 * list. Each has its own creator exposed as CREATOR. Nothing is a singleton that writes one int
 * and reads it back, so its write and read stay balanced.
 */
package com.ixdezo.tv.ui.live.epg.grid.channels

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.ixdezo.tv.ui.live.epg.data.EpgBasePreview.ContentGroupBasePreview.ContentGroupPreview

/**
 * Sealed, so a when over a response can cover Bottom, Top and Nothing without an else branch.
 */
internal sealed class LoadNewChannelResponse : Parcelable {

    internal data class BottomChannelResponse(
        val lastVisibleContentGroupId: String,
        val adapterList: List<Parcelable>,
        val contentGroupList: List<ContentGroupPreview>?
    ) : LoadNewChannelResponse() {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<BottomChannelResponse> = BottomChannelResponseCreator()
        }

        // Adapter items are kept as read, null entries included.
        @Suppress("UNCHECKED_CAST")
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            arrayListOf<Parcelable?>().apply {
                // Rows are read after the id string, matching writeToParcel; a size of 0 yields an
                // empty list.
                repeat(parcel.readInt()) {
                    add(parcel.readParcelable<Parcelable>(BottomChannelResponse::class.java.classLoader))
                }
            } as List<Parcelable>,
            if (parcel.readInt() == 0) {
                null
            } else {
                // Reached only when the flag read just before is not 0; the next int is the group
                // count.
                arrayListOf<ContentGroupPreview>().apply {
                    repeat(parcel.readInt()) {
                        add(parcelableCreator<ContentGroupPreview>().createFromParcel(parcel))
                    }
                }
            }
        )

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The id goes first because the constructor reads it first.
            dest.writeString(lastVisibleContentGroupId)
            dest.writeInt(adapterList.size)
            adapterList.forEach { adapterItem: Parcelable ->
                dest.writeParcelable(adapterItem, flags)
            }
            // The flag keeps a null list and an empty list distinct: null writes 0, while an empty
            // list writes 1 then 0.
            if (contentGroupList == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(contentGroupList.size)
                contentGroupList.forEach { contentGroup ->
                    contentGroup.writeToParcel(dest, flags)
                }
            }
        }

        override fun toString(): String {
            return "BottomChannelResponse(lastVisibleContentGroupId=$lastVisibleContentGroupId, adapterList=$adapterList, contentGroupList=$contentGroupList)"
        }

        internal class BottomChannelResponseCreator : Parcelable.Creator<BottomChannelResponse> {
            override fun createFromParcel(parcel: Parcel): BottomChannelResponse {
                return BottomChannelResponse(parcel)
            }

            override fun newArray(size: Int): Array<BottomChannelResponse?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Same fields and stream layout as BottomChannelResponse; only the concrete class differs, so
     * the two are told apart by type rather than by content.
     */
    internal data class TopChannelResponse(
        val lastVisibleContentGroupId: String,
        val adapterList: List<Parcelable>,
        val contentGroupList: List<ContentGroupPreview>?
    ) : LoadNewChannelResponse() {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<TopChannelResponse> = TopChannelResponseCreator()
        }

        // Adapter items are kept as read, null entries included.
        @Suppress("UNCHECKED_CAST")
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            arrayListOf<Parcelable?>().apply {
                repeat(parcel.readInt()) {
                    add(parcel.readParcelable<Parcelable>(TopChannelResponse::class.java.classLoader))
                }
            } as List<Parcelable>,
            if (parcel.readInt() == 0) {
                null
            } else {
                // Group entries carry no class name and are rebuilt as ContentGroupPreview by its
                // parcelize creator.
                arrayListOf<ContentGroupPreview>().apply {
                    repeat(parcel.readInt()) {
                        add(parcelableCreator<ContentGroupPreview>().createFromParcel(parcel))
                    }
                }
            }
        )

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(lastVisibleContentGroupId)
            dest.writeInt(adapterList.size)
            adapterList.forEach { adapterItem: Parcelable ->
                dest.writeParcelable(adapterItem, flags)
            }
            if (contentGroupList == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(contentGroupList.size)
                contentGroupList.forEach { contentGroup ->
                    contentGroup.writeToParcel(dest, flags)
                }
            }
        }

        override fun toString(): String =
            "TopChannelResponse(lastVisibleContentGroupId=$lastVisibleContentGroupId, adapterList=$adapterList, contentGroupList=$contentGroupList)"

        internal class TopChannelResponseCreator : Parcelable.Creator<TopChannelResponse> {
            override fun createFromParcel(parcel: Parcel): TopChannelResponse {
                return TopChannelResponse(parcel)
            }

            override fun newArray(size: Int): Array<TopChannelResponse?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * A single shared instance, so checks on a Nothing response can rely on identity.
     */
    internal object Nothing : LoadNewChannelResponse() {
        @JvmField
        val CREATOR: Parcelable.Creator<Nothing> = NothingCreator()

        override fun describeContents(): Int =  0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The int carries no data; NothingCreator reads and discards it so the parcel position
            // stays in step.
            dest.writeInt(1)
        }

        internal class NothingCreator : Parcelable.Creator<Nothing> {
            override fun createFromParcel(parcel: Parcel): Nothing {
                parcel.readInt()
                // Returns the singleton instead of building a new object, so a read-back Nothing
                // is the same instance.
                return Nothing
            }

            override fun newArray(size: Int): Array<Nothing?> {
                return arrayOfNulls(size)
            }
        }
    }
}
