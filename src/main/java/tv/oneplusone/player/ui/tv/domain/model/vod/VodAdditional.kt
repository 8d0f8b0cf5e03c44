package tv.oneplusone.player.ui.tv.domain.model.vod

import android.os.Parcel
import android.os.Parcelable
import com.ixdezo.android.domain.model.asset.info.AudioLocalization
import com.ixdezo.android.domain.model.play.enums.StreamType

/**
 * What VOD playback adds to PlaybackData: the trailer url (trailers play it without a request),
 * the stream's kind, season and episode, position, closing credits and length (seconds), the chosen
 * audio track and the tracks there are, whether the asset was watched to its end and whether it is
 * the season's first or last episode, its series, the heartbeat period of the playback reports,
 * the episode's name.
 * PlaybackData writes it inline and reads it back through CREATOR.
 */
data class VodAdditional(
    val trailerUrl: String?,
    val streamType: StreamType,
    val seasonNumber: Int,
    val episodeNumber: Int,
    val lastLocation: Int,
    val closingCreditsStart: Int,
    val duration: Int,
    val selectedAudioId: String?,
    val audioLocalizations: List<AudioLocalization>?,
    val isCompleted: Boolean = false,
    val isFirst: Boolean = false,
    val isLast: Boolean = false,
    val seriesId: String? = null,
    val heartBeatSeconds: Int = 0,
    val episodeName: String? = null,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(trailerUrl); dest.writeString(streamType.name)
        dest.writeIntArray(intArrayOf(seasonNumber, episodeNumber, lastLocation, closingCreditsStart, duration, heartBeatSeconds))
        dest.writeString(selectedAudioId); dest.writeValue(audioLocalizations)
        dest.writeBooleanArray(booleanArrayOf(isCompleted, isFirst, isLast)); dest.writeString(seriesId); dest.writeString(episodeName)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VodAdditional> {
            @Suppress("UNCHECKED_CAST", "DEPRECATION")
            override fun createFromParcel(p: Parcel): VodAdditional {
                val trailerUrl = p.readString()
                val streamType = StreamType.valueOf(p.readString()!!)
                val n = p.createIntArray()!!
                val audioId = p.readString()
                val audio = p.readValue(VodAdditional::class.java.classLoader) as List<AudioLocalization>?
                val b = p.createBooleanArray()!!
                return VodAdditional(trailerUrl, streamType, n[0], n[1], n[2], n[3], n[4], audioId, audio, b[0], b[1], b[2], p.readString(), n[5], p.readString())
            }

            override fun newArray(size: Int) = arrayOfNulls<VodAdditional>(size)
        }
    }
}
