/*
 * Holds the details the TV player needs to play one asset, and carries them between Android
 * components through a Parcel. writeToParcel writes the fields in a fixed order, and
 * CREATOR.createFromParcel reads them back in exactly that order, so the two must always change
 * together. Each nullable nested object, and the nullable purchased flag, is preceded by a 1/0
 * presence marker. A shared EMPTY instance stands in when no real data is available.
 */
package tv.oneplusone.player.ui.tv.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.ixdezo.android.domain.model.asset.Asset
import com.ixdezo.android.domain.model.asset.StreamAspectRatio
import tv.oneplusone.player.ui.tv.domain.model.live.LiveAdditional
import tv.oneplusone.player.ui.tv.domain.model.vod.VodAdditional

/**
 * Parceling is written by hand, so any new constructor parameter needs a matching write in
 * writeToParcel and a read at the same position in createFromParcel.
 */
data class PlaybackData(
    val id: String,
    val externalId: String,
    val isAuthRequired: Boolean,
    val assetType: Asset.AssetType,
    val provider: String,
    val duration: Long,
    val closingCreditsStartSec: Int,
    val aspectRatio: StreamAspectRatio,
    val name: String,
    val plot: String,
    val vodAdditional: VodAdditional?,
    val liveAdditional: LiveAdditional?,
    val isFastForwardEnabled: Boolean = true,
    val parentAssetId: String?,
    val isInWatchList: Boolean,
    val pinProtected: Boolean,
    val parentalRatingValue: String,
    val genres: List<String>,
    val releaseDate: Int,
    val lastSeason: Int,
    val introEnd: Int,
    val purchased: Boolean? = null
) : Parcelable {

    companion object {

        /**
         * parentAssetId is set to "" here rather than null, even though the property is nullable.
         */
        private val EMPTY =
            PlaybackData(
                id = "",
                externalId = "",
                isAuthRequired = true,
                assetType = Asset.AssetType.NONE,
                provider = "",
                duration = 0,
                closingCreditsStartSec = 0,
                aspectRatio = StreamAspectRatio.NOT_DEFINED,
                name = "",
                plot = "",
                vodAdditional = null,
                liveAdditional = null,
                isFastForwardEnabled = true,
                parentAssetId = "",
                isInWatchList = false,
                pinProtected = false,
                parentalRatingValue = "",
                genres = emptyList(),
                releaseDate = 0,
                lastSeason = 0,
                introEnd = 0,
                purchased = null
            )

        /**
         * Returns the same instance on every access; because every property is a val, callers can
         * share it or use copy() to derive a changed variant.
         */
        val empty: PlaybackData
            get() = EMPTY

        @JvmField
        val CREATOR: Parcelable.Creator<PlaybackData> = object : Parcelable.Creator<PlaybackData> {
            override fun createFromParcel(parcel: Parcel): PlaybackData {
                // Reads must follow the write order field for field. Each !! throws if that string
                // was written as null, and valueOf throws IllegalArgumentException if the reader's
                // enum has no constant with the written name.
                return PlaybackData(
                    id = parcel.readString()!!,
                    externalId = parcel.readString()!!,
                    isAuthRequired = parcel.readInt() != 0,
                    assetType = Asset.AssetType.valueOf(parcel.readString()!!),
                    provider = parcel.readString()!!,
                    duration = parcel.readLong(),
                    closingCreditsStartSec = parcel.readInt(),
                    aspectRatio = StreamAspectRatio.valueOf(parcel.readString()!!),
                    name = parcel.readString()!!,
                    plot = parcel.readString()!!,
                    vodAdditional = if (parcel.readInt() == 0) null else VodAdditional.CREATOR.createFromParcel(
                        parcel
                    ),
                    liveAdditional = if (parcel.readInt() == 0) null else LiveAdditional.CREATOR.createFromParcel(
                        parcel
                    ),
                    isFastForwardEnabled = parcel.readInt() != 0,
                    parentAssetId = parcel.readString(),
                    isInWatchList = parcel.readInt() != 0,
                    pinProtected = parcel.readInt() != 0,
                    parentalRatingValue = parcel.readString()!!,
                    genres = parcel.createStringArrayList()!!,
                    releaseDate = parcel.readInt(),
                    lastSeason = parcel.readInt(),
                    introEnd = parcel.readInt(),
                    purchased = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<PlaybackData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(externalId)
        dest.writeInt(if (isAuthRequired) 1 else 0)
        // Enums are written by name, so reordering constants keeps old parcels readable, but
        // renaming a constant breaks them.
        dest.writeString(assetType.name)
        dest.writeString(provider)
        dest.writeLong(duration)
        dest.writeInt(closingCreditsStartSec)
        dest.writeString(aspectRatio.name)
        dest.writeString(name)
        dest.writeString(plot)
        // Writes a marker of 1 followed by the nested object's own fields, or just 0 when it is
        // null; the reader checks this marker before calling the nested CREATOR.
        vodAdditional?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        liveAdditional?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        dest.writeInt(if (isFastForwardEnabled) 1 else 0)
        // This string may be null, which is why the matching read has no !!.
        dest.writeString(parentAssetId)
        dest.writeInt(if (isInWatchList) 1 else 0)
        dest.writeInt(if (pinProtected) 1 else 0)
        dest.writeString(parentalRatingValue)
        // Read back with createStringArrayList, which returns an ArrayList of the same strings.
        dest.writeStringList(genres)
        dest.writeInt(releaseDate)
        dest.writeInt(lastSeason)
        dest.writeInt(introEnd)
        // Encodes the three states of purchased: null is written as 0, false as 1 then 0, and true
        // as 1 then 1.
        purchased?.let {
            dest.writeInt(1)
            dest.writeInt(if (it) 1 else 0)
        } ?: dest.writeInt(0)
    }

}
