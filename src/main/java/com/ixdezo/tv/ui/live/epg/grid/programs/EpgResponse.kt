/*
 * Carries an EPG day list together with a ProgramsResponse, and flattens both into a Parcel and
 * back. writeToParcel writes the day count, then each day with its class header, then the
 * ProgramsResponse fields inline. CREATOR.createFromParcel reads them in that same order, so the
 * two methods must change together.
 */
package com.ixdezo.tv.ui.live.epg.grid.programs

import android.os.Parcel
import android.os.Parcelable
import com.ixdezo.tv.ui.live.epg.data.EpgBasePreview.ProgramDaysPreview

data class EpgResponse(
    val daysList: List<ProgramDaysPreview>,
    val programResponse: ProgramsResponse
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EpgResponse> {
            override fun createFromParcel(parcel: Parcel): EpgResponse {
                // The count written first sizes the list and bounds the loop. A null day read here
                // fails on the !! assertion.
                val daysListSize = parcel.readInt()
                val daysList = ArrayList<ProgramDaysPreview>(daysListSize)
                repeat(daysListSize) {
                    daysList.add(
                        parcel.readParcelable(
                            EpgResponse::class.java.classLoader
                        )!!
                    )
                }
                // The programs part was written without a class header, so it is read straight
                // through ProgramsResponse's own CREATOR rather than through readParcelable.
                val programResponse = ProgramsResponse.CREATOR.createFromParcel(parcel)
                return EpgResponse(
                    daysList,
                    programResponse
                )
            }

            override fun newArray(size: Int): Array<EpgResponse?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(daysList.size)
        daysList.forEach { dest.writeParcelable(it, flags) }
        programResponse.writeToParcel(dest, flags)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EpgResponse) return false

        if (daysList != other.daysList) return false
        if (programResponse != other.programResponse) return false

        return true
    }

    override fun hashCode(): Int {
        var result = daysList.hashCode()
        result = 31 * result + programResponse.hashCode()
        return result
    }
}
