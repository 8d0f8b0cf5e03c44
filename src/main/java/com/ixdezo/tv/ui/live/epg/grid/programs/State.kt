/*
 * Enumerates the load states of a ProgramsResponse as four parcelable singleton objects with no
 * data of their own. Each object writes one placeholder int, and its CREATOR reads that int back
 * and returns the existing instance. A value unparceled from ProgramsResponse is therefore the
 * same object as before, and identity comparisons still hold. The int is read and discarded, so
 * the writer and reader must keep it the same length, or every field read after the state would
 * shift.
 */
package com.ixdezo.tv.ui.live.epg.grid.programs

import android.os.Parcel
import android.os.Parcelable

sealed class State: Parcelable {
    object RefreshProgress : State(), Parcelable {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RefreshProgress> {
            override fun createFromParcel(parcel: Parcel): RefreshProgress {
                // Returns the shared object rather than building a new one. The int read here only
                // keeps the parcel position in step with writeToParcel.
                parcel.readInt()
                return RefreshProgress
            }

            override fun newArray(size: Int): Array<RefreshProgress?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }

    object Update : State(), Parcelable {

        @JvmField
        val CREATOR = object : Parcelable.Creator<Update> {
            override fun createFromParcel(parcel: Parcel): Update {
                parcel.readInt()
                return Update
            }

            override fun newArray(size: Int): Array<Update?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }

    object Initial : State(), Parcelable {

        @JvmField
        val CREATOR = object : Parcelable.Creator<Initial> {
            override fun createFromParcel(parcel: Parcel): Initial {
                parcel.readInt()
                return Initial
            }

            override fun newArray(size: Int): Array<Initial?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }

    object Error : State(), Parcelable {

        @JvmField
        val CREATOR = object : Parcelable.Creator<Error> {
            override fun createFromParcel(parcel: Parcel): Error {
                parcel.readInt()
                return Error
            }

            override fun newArray(size: Int): Array<Error?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }
}
