/*
 * Describes how the EPG screen opens, either focused on a content group or on a channel within
 * one. Both forms can be passed through an Android Parcel.
 */
package com.ixdezo.tv.ui.live.epg

import android.os.Parcel
import android.os.Parcelable

sealed class EPGOpenType : Parcelable {

    data class ContentGroup(
        private val focusedContentGroupId: String
    ) : EPGOpenType() {

        /**
         * Returns 0 because no file descriptors are written to the parcel.
         */
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(focusedContentGroupId)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ContentGroup> = object : Parcelable.Creator<ContentGroup> {
                // readString()!! throws if a null string was read, although the constructor only
                // accepts non-null ids.
                override fun createFromParcel(parcel: Parcel) = ContentGroup(parcel.readString()!!)

                override fun newArray(size: Int) = arrayOfNulls<ContentGroup?>(size)
            }
        }
    }

    data class Channel(
        private val focusedContentGroupId: String,
        private val focusedChannelId: String
    ) : EPGOpenType() {

        override fun describeContents() = 0

        /**
         * The group id is written before the channel id, and the creator must read them back in
         * that same order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(focusedContentGroupId)
            writeString(focusedChannelId)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Channel> = object : Parcelable.Creator<Channel> {
                override fun createFromParcel(parcel: Parcel) = Channel(
                    parcel.readString()!!,
                    parcel.readString()!!
                )

                override fun newArray(size: Int) = arrayOfNulls<Channel?>(size)
            }
        }
    }
}
