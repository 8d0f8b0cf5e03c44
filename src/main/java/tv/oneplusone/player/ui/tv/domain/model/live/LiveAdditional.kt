package tv.oneplusone.player.ui.tv.domain.model.live

import android.os.Parcel
import android.os.Parcelable
import com.ixdezo.android.domain.model.live.epg.CatchupState

/**
 * What live playback adds to PlaybackData: where to start (the program's start for catch-up and
 * start-over, null for the live edge) and the program's archive state. PlaybackData writes it
 * inline and reads it back through CREATOR.
 */
data class LiveAdditional(val startTime: Long?, val catchupState: CatchupState) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(startTime); dest.writeString(catchupState.name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LiveAdditional> {
            @Suppress("DEPRECATION")
            override fun createFromParcel(p: Parcel) =
                LiveAdditional(p.readValue(null) as Long?, CatchupState.valueOf(p.readString()!!))

            override fun newArray(size: Int) = arrayOfNulls<LiveAdditional>(size)
        }
    }
}
