/*
 * Models the loading status of the programs grid as a sealed set of parcelable states, with active
 * true only for Loading. Loading carries a text, SuccessLoading an optional channel id, and
 * CancelLoading no data. Each subtype's constructor fixes active, and active is never written to
 * the parcel, so whichever CREATOR rebuilds the value restores it correctly.
 */
package com.ixdezo.tv.ui.live.epg.grid.programs

import android.os.Parcel
import android.os.Parcelable

sealed class LoadingState(val active: Boolean) : Parcelable {
    class Loading(val loadingText: String) : LoadingState(true) {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Loading> {
                override fun createFromParcel(parcel: Parcel): Loading {
                    // The text is written with writeString from a non-null property, so the !!
                    // assertion holds for data produced by writeToParcel.
                    return Loading(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<Loading?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(loadingText)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Loading) return false

            if (loadingText != other.loadingText) return false

            return true
        }

        override fun hashCode(): Int {
            return loadingText.hashCode()
        }

        override fun toString(): String = "Loading(loadingText=$loadingText)"
    }

    object CancelLoading : LoadingState(false), Parcelable {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CancelLoading> {
            override fun createFromParcel(parcel: Parcel): CancelLoading {
                // Consumes the placeholder int that writeToParcel writes, so reads and writes stay
                // the same length. It returns the single instance, so identity checks still match
                // after unparceling.
                parcel.readInt()
                return CancelLoading
            }

            override fun newArray(size: Int): Array<CancelLoading?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }

    class SuccessLoading(val channelId: String?) : LoadingState(false) {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<SuccessLoading> {
                override fun createFromParcel(parcel: Parcel): SuccessLoading {
                    // readString gives back null when a null channelId was written, so no
                    // assertion is used here.
                    return SuccessLoading(parcel.readString())
                }

                override fun newArray(size: Int): Array<SuccessLoading?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(channelId)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SuccessLoading) return false

            if (channelId != other.channelId) return false

            return true
        }

        override fun hashCode(): Int {
            // A null channelId hashes to 0, which matches equals, since equals treats two null ids
            // as equal.
            return channelId?.hashCode() ?: 0
        }

        override fun toString(): String = "SuccessLoading(channelId=$channelId)"
    }
}
