/*
 * Carries a target list position, a first-load flag and an optional focused channel through a
 * Parcel. writeToParcel lays these fields out in a fixed order, and the private constructor,
 * reached through CREATOR, reads them back in that same order.
 */
package com.ixdezo.tv.ui.live.epg.grid.channels

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.ixdezo.tv.ui.live.epg.data.EpgBasePreview.ChannelBasePreview.ChannelPreview

/**
 * Wrapper for requested item position
 *
 * @param focusedPosition requested position
 * @param isFirsLoading true on the first loading otherwise false
 * @param focusedChannel focused channel, if any
 */
data class PositionToScroll(
    val focusedPosition: Int,
    val isFirsLoading: Boolean,
    val focusedChannel: ChannelPreview?
) : Parcelable {

    /**
     * Reads in writeToParcel's order; the channel is rebuilt with ChannelPreview's own creator
     * only when the presence int before it is nonzero.
     */
    private constructor(src: Parcel) : this(
        focusedPosition = src.readInt(),
        isFirsLoading = src.readInt() != 0,
        focusedChannel = if (src.readInt() == 0) null else parcelableCreator<ChannelPreview>().createFromParcel(src)
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(writeTo: Parcel, flags: Int) {
        writeTo.writeInt(focusedPosition)
        writeTo.writeInt(if (isFirsLoading) 1 else 0)
        // The channel is written without a class name, so the reader must already know its type;
        // position 5, first load and no channel give the ints 5, 1, 0.
        focusedChannel?.let {
            writeTo.writeInt(1)
            it.writeToParcel(writeTo, flags)
        } ?: writeTo.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PositionToScroll> = PositionToScrollCreator()
    }

    class PositionToScrollCreator : Parcelable.Creator<PositionToScroll> {
        override fun createFromParcel(parcel: Parcel): PositionToScroll = PositionToScroll(parcel)

        override fun newArray(size: Int): Array<PositionToScroll?> = arrayOfNulls(size)
    }
}
