/*
 * Bundles a channel item, the content-group list it sits in and a focus position, and makes the
 * bundle Parcelable. writeToParcel writes the channel, the list length, each group and then the
 * position. The creator reads them back in exactly that order, so both sides must change together.
 */
package com.ixdezo.tv.ui.live.epg.grid.group

import android.os.Parcel
import android.os.Parcelable
import com.ixdezo.tv.ui.live.epg.data.EpgBasePreview

data class UpOrDownContentGroupRequest(
    val adapterItem: EpgBasePreview.ChannelBasePreview,
    val adapterList: List<EpgBasePreview.ContentGroupBasePreview>,
    val currentFocusableAdapterPosition: Int
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(adapterItem, flags)
        // The length prefix tells createFromParcel how many group entries to read before the
        // position.
        dest.writeInt(adapterList.size)
        adapterList.forEach { contentGroup ->
            dest.writeParcelable(contentGroup, flags)
        }
        dest.writeInt(currentFocusableAdapterPosition)
    }

    class UpOrDownContentGroupRequestCreator : Parcelable.Creator<UpOrDownContentGroupRequest> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): UpOrDownContentGroupRequest {
            val channel = parcel.readParcelable<EpgBasePreview.ChannelBasePreview>(
                UpOrDownContentGroupRequest::class.java.classLoader
            )

            val size = parcel.readInt()
            val adapterList = ArrayList<EpgBasePreview.ContentGroupBasePreview?>(size)
            for (i in 0 until size) {
                adapterList.add(
                    parcel.readParcelable<EpgBasePreview.ContentGroupBasePreview>(
                        UpOrDownContentGroupRequest::class.java.classLoader
                    )
                )
            }

            // The !! throws if the channel came back null; the unchecked cast does not check the
            // list's elements for null.
            return UpOrDownContentGroupRequest(
                channel!!,
                adapterList as List<EpgBasePreview.ContentGroupBasePreview>,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<UpOrDownContentGroupRequest?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UpOrDownContentGroupRequest> =
            UpOrDownContentGroupRequestCreator()
    }
}
