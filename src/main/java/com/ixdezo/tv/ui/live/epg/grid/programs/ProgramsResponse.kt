/*
 * Holds a list of program previews, the index of the current one and a load State, and parcels
 * them for EpgResponse. Fields are written as the count, each program, the index and then the
 * state, and CREATOR reads them back in exactly that order.
 */
package com.ixdezo.tv.ui.live.epg.grid.programs

import android.os.Parcel
import android.os.Parcelable
import com.ixdezo.tv.ui.live.epg.data.EpgBasePreview.ProgramBasePreview

data class ProgramsResponse(
    val listProgram: List<ProgramBasePreview>,
    val indexCurrentProgram: Int,
    val state: State = State.Initial
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(listProgram.size)
        listProgram.forEach {
            dest.writeParcelable(it, flags)
        }
        dest.writeInt(indexCurrentProgram)
        // writeParcelable records the State object's class name, which lets readParcelable below
        // pick the matching singleton's CREATOR.
        dest.writeParcelable(state, flags)
    }

    companion object {
        /**
         * Shared empty result with no programs, index -1 so it points at no element, and state
         * Error. getEmpty returns this same instance on every call.
         */
        private val EMPTY: ProgramsResponse = ProgramsResponse(
            listProgram = emptyList(),
            indexCurrentProgram = -1,
            state = State.Error
        )

        fun getEmpty(): ProgramsResponse = EMPTY

        @JvmField
        val CREATOR = object : Parcelable.Creator<ProgramsResponse> {
            override fun createFromParcel(parcel: Parcel): ProgramsResponse {
                val listProgramSize = parcel.readInt()
                val listProgram = ArrayList<ProgramBasePreview>(listProgramSize)
                repeat(listProgramSize) {
                    listProgram.add(
                        parcel.readParcelable(
                            ProgramsResponse::class.java.classLoader
                        )!!
                    )
                }
                val indexCurrentProgram = parcel.readInt()
                // A null state read here fails on the !! assertion.
                val state = parcel.readParcelable<State>(ProgramsResponse::class.java.classLoader)!!
                return ProgramsResponse(
                    listProgram,
                    indexCurrentProgram,
                    state
                )
            }

            override fun newArray(size: Int): Array<ProgramsResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
