/*
 * Parcelable row of cast and crew previews under a header. It is written as the header, the item
 * count, then each item in order, and it is read back in exactly that order.
 */
package com.ixdezo.tv.ui.main.grid.adapters.items

import android.os.Parcel
import android.os.Parcelable
import com.ixdezo.tv.ui.main.grid.adapters.preview.CastAndCrewGridPreview
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview

class CastAndCrewRowPreview(
    val header: String,
    var listCastAndCrew: List<CastAndCrewGridPreview>
) : Parcelable, WidgetPreview {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(header)
            writeInt(listCastAndCrew.size)
            listCastAndCrew.forEach { it.writeToParcel(this, flags) }
        }
    }

    companion object CREATOR : Parcelable.Creator<CastAndCrewRowPreview> {
        override fun createFromParcel(parcel: Parcel): CastAndCrewRowPreview {
            // The header must have been written non-null, or !! throws. A count of 0 yields an
            // empty list, and a count of 2 reads two items one after another from the parcel.
            return CastAndCrewRowPreview(
                header = parcel.readString()!!, listCastAndCrew = parcel.readInt().let { size ->
                    buildList(capacity = size) {
                        for (i in 0 until size) {
                            add(CastAndCrewGridPreview.CREATOR.createFromParcel(parcel))
                        }
                    }
                })
        }

        override fun newArray(size: Int): Array<CastAndCrewRowPreview?> {
            return arrayOfNulls(size)
        }
    }
}
