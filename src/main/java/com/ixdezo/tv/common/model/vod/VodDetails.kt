/*
 * Holds the full detail record of a video-on-demand asset and passes it between Android components
 * as a Parcelable. Most fields implement the AssetDetails interface directly, and a few getters
 * map interface members onto existing fields. Playback position and the watch-list and
 * like/dislike state are mutable vars that are changed in place, either through updateLastLocation
 * or by direct assignment. createLastViewed and lastViewedFromEpisode build new LastViewed copies
 * from the stored one. writeToParcel and ParcelCreator.createFromParcel must walk the fields in
 * the same order with the same encodings, and DEFAULT supplies a ready-made empty instance.
 */
package com.ixdezo.tv.common.model.vod

import android.os.Parcel
import android.os.Parcelable
import com.commonWildfire.dto.ImageEntity
import com.commonWildfire.dto.assets.AssetType
import com.commonWildfire.dto.assets.CrewResponse
import com.commonWildfire.dto.assets.TvSeason
import com.commonWildfire.dto.assets.ParentalRating
import com.commonWildfire.dto.assets.TvEpisode
import com.ixdezo.android.domain.model.asset.MinimalPriceProduct
import com.ixdezo.android.domain.model.asset.PaymentLabel
import com.ixdezo.android.domain.model.asset.info.AudioLocalization
import com.ixdezo.android.domain.model.content.preview.AssetPreview.PurchaseState
import com.ixdezo.tv.util.BaseImageUrlFormatter
import kotlin.jvm.JvmField

/**
 * This is a data class with var properties, so equals and hashCode include the current
 * lastLocation, isInWatchList and like/dislike values, and an instance used as a map key or set
 * member can stop matching after those fields change. The constructor defaults cover only some
 * fields, so every other field must be passed explicitly.
 */
data class VodDetails(
    override val id: String,
    override val providerName: String,
    override val name: String,
    override val plot: String,
    override val shortPlot: String,
    val providerExternalId: String,
    override val releaseDate: Int,
    override val images: List<ImageEntity>,
    override val parentalRating: ParentalRating,
    override val ratings: List<ImageAttributes>,
    override val assetType: AssetType,
    override val isPurchased: Boolean?,
    override val duration: Int,
    override val avgDurationInMin: Int,
    override val genres: List<String>,
    val isDrmRequired: Boolean,
    override val lastViewed: LastViewed,
    val channelLogo: String? = "",
    val isPopular: Boolean = false,
    val availableDevices: List<String>? = null,
    override val paymentLabel: PaymentLabel,
    override val minimalPriceProduct: MinimalPriceProduct? = null,
    override val parentAssetId: String? = null,
    override val tracks: List<String>? = null,
    val subtitle: List<String>? = null,
    override val audioLocalization: List<AudioLocalization>? = null,
    override val pinProtected: Boolean,
    val purchaseState: PurchaseState,
    val hasFreeEpisode: Boolean,
    override val lastAudioTrackId: String? = null,
    override var lastLocation: Int,
    override val closingCreditsStart: Int,
    override var isInWatchList: Boolean,
    override var isLiked: Boolean,
    override var likeCount: Int,
    override var isDisliked: Boolean,
    override var dislikeCount: Int,
    override val isFastForwardEnabled: Boolean = true,
    override val notRecommended: Boolean = false,
    val countOfOrigin: List<String> = emptyList(),
    val isDownloadable: Boolean,
    override val introEnd: Int?,
    override val trailersList: List<Trailer> = emptyList(),
    val paymentPackages: List<PaymentPackage> = emptyList(),
    val seasons: List<TvSeason>,
    val crew: List<CrewResponse>,
    val seasonNumber: Int,
    val episodeNumber: Int,
    val episodeName: String = "",
) : BaseImageUrlFormatter(), Parcelable, AssetDetails {

    override val credits: List<String>?
        get() = tracks

    // The interface's release year is served straight from releaseDate, so both always read the
    // same Int.
    override val releaseYear: Int
        get() = releaseDate

    // Passes assetType through AssetType.updateTypeForTV, takes the jsonName of the result and
    // lowercases it, so the value can differ from assetType.jsonName whenever that mapping changes
    // the type.
    override val type: String
        get() = AssetType.updateTypeForTV(assetType).jsonName.lowercase()

    override val episodeCount: Int
        get() = releaseDate

    // Builds a new LastViewed from the stored one, replacing id, position, season, episode number
    // and duration. Any other LastViewed field keeps its stored value, and this instance is not
    // changed.
    fun createLastViewed(
        assetId: String,
        lastLocation: Int,
        seasonNumber: Int,
        episodeNumber: Int,
        duration: Int,
    ) = lastViewed.copy(
        id = assetId,
        position = lastLocation,
        season = seasonNumber,
        episodeNumber = episodeNumber,
        duration = duration,
    )

    // Performs the same copy as createLastViewed, but takes its values from a TvEpisode and forces
    // position to 0, so the episode is recorded as not yet started.
    fun lastViewedFromEpisode(tvEpisode: TvEpisode) = lastViewed.copy(
        id = tvEpisode.id,
        position = 0,
        season = tvEpisode.seasonNumber,
        episodeNumber = tvEpisode.episodeNumber,
        duration = tvEpisode.duration,
    )

    // Returns 0 because no file descriptors are written into the parcel.
    override fun describeContents(): Int {
        return 0
    }

    // Does nothing unless update is true, and a zero location never replaces a positive one. With
    // lastLocation 120, a location of 0 keeps 120 while 45 sets 45. With lastLocation -1 or 0, a
    // location of 0 is stored.
    fun updateLastLocation(location: Int, update: Boolean) {
        if (update && !(location == 0 && lastLocation > 0)) {
            lastLocation = location
        }
    }

    // Every write here has a matching read at the same position in ParcelCreator.createFromParcel.
    // Adding, removing or reordering a field on one side without the other shifts every later read
    // and yields wrong values or an exception.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(providerName)
        dest.writeString(name)
        dest.writeString(plot)
        dest.writeString(shortPlot)
        dest.writeString(providerExternalId)
        dest.writeInt(releaseDate)
        // Parcelable lists are written as a count followed by each item, which is the layout
        // createList reads back.
        dest.writeInt(images.size)
        images.forEach { dest.writeParcelable(it, flags) }
        dest.writeParcelable(parentalRating, flags)
        dest.writeInt(ratings.size)
        ratings.forEach { dest.writeParcelable(it, flags) }
        // Enums are written as their constant name and rebuilt with valueOf, which throws if the
        // name is not a constant of the reading side's enum.
        dest.writeString(assetType.name)
        // Nullable values are preceded by a presence flag
        if (isPurchased == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isPurchased) 1 else 0)
        }
        dest.writeInt(duration)
        dest.writeInt(avgDurationInMin)
        dest.writeStringList(genres)
        dest.writeInt(if (isDrmRequired) 1 else 0)
        // LastViewed writes its own fields inline with no class header, so the reader must call
        // LastViewed.CREATOR directly rather than readParcelable.
        lastViewed.writeToParcel(dest, flags)
        dest.writeString(channelLogo)
        dest.writeInt(if (isPopular) 1 else 0)
        // writeStringList accepts null and createStringArrayList returns null for it, so nullable
        // string lists need no presence flag of their own.
        dest.writeStringList(availableDevices)
        dest.writeParcelable(paymentLabel, flags)
        // minimalPriceProduct may be null, which writeParcelable records, and readParcelable then
        // returns null on the reading side, so that field is read without !!.
        dest.writeParcelable(minimalPriceProduct, flags)
        dest.writeString(parentAssetId)
        dest.writeStringList(tracks)
        dest.writeStringList(subtitle)
        // createList cannot return null, so a separate presence flag marks a null
        // audioLocalization ahead of the count and items.
        if (audioLocalization == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(audioLocalization.size)
            audioLocalization.forEach { dest.writeParcelable(it, flags) }
        }
        dest.writeInt(if (pinProtected) 1 else 0)
        dest.writeString(purchaseState.name)
        dest.writeInt(if (hasFreeEpisode) 1 else 0)
        dest.writeString(lastAudioTrackId)
        // Writes the current var values, so a parcel carries any position, watch-list or
        // like/dislike changes made after construction.
        dest.writeInt(lastLocation)
        dest.writeInt(closingCreditsStart)
        dest.writeInt(if (isInWatchList) 1 else 0)
        dest.writeInt(if (isLiked) 1 else 0)
        dest.writeInt(likeCount)
        dest.writeInt(if (isDisliked) 1 else 0)
        dest.writeInt(dislikeCount)
        dest.writeInt(if (isFastForwardEnabled) 1 else 0)
        dest.writeInt(if (notRecommended) 1 else 0)
        dest.writeStringList(countOfOrigin)
        dest.writeInt(if (isDownloadable) 1 else 0)
        if (introEnd == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(introEnd)
        }
        dest.writeInt(trailersList.size)
        trailersList.forEach { dest.writeParcelable(it, flags) }
        dest.writeInt(paymentPackages.size)
        paymentPackages.forEach { dest.writeParcelable(it, flags) }
        dest.writeInt(seasons.size)
        seasons.forEach { dest.writeParcelable(it, flags) }
        dest.writeInt(crew.size)
        crew.forEach { dest.writeParcelable(it, flags) }
        dest.writeInt(seasonNumber)
        dest.writeInt(episodeNumber)
        dest.writeString(episodeName)
    }

    // Reads fields in exactly the order writeToParcel wrote them, loading nested parcelables with
    // this class's class loader. The !! on strings and parcelables assumes the writer put non-null
    // values at those positions, and the reader throws otherwise.
    class ParcelCreator : Parcelable.Creator<VodDetails> {
        override fun createFromParcel(parcel: Parcel) = VodDetails(
            id = parcel.readString()!!,
            providerName = parcel.readString()!!,
            name = parcel.readString()!!,
            plot = parcel.readString()!!,
            shortPlot = parcel.readString()!!,
            providerExternalId = parcel.readString()!!,
            releaseDate = parcel.readInt(),
            images = parcel.createList(),
            parentalRating = parcel.readParcelable<ParentalRating>(VodDetails::class.java.classLoader)!!,
            ratings = parcel.createList(),
            assetType = AssetType.valueOf(parcel.readString()!!),
            isPurchased = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            duration = parcel.readInt(),
            avgDurationInMin = parcel.readInt(),
            genres = parcel.createStringArrayList()!!,
            isDrmRequired = parcel.readInt() != 0,
            lastViewed = LastViewed.CREATOR.createFromParcel(parcel),
            channelLogo = parcel.readString(),
            isPopular = parcel.readInt() != 0,
            availableDevices = parcel.createStringArrayList(),
            paymentLabel = parcel.readParcelable<PaymentLabel>(VodDetails::class.java.classLoader)!!,
            minimalPriceProduct = parcel.readParcelable<MinimalPriceProduct>(VodDetails::class.java.classLoader),
            parentAssetId = parcel.readString(),
            tracks = parcel.createStringArrayList(),
            subtitle = parcel.createStringArrayList(),
            audioLocalization = if (parcel.readInt() == 0) null else parcel.createList(),
            pinProtected = parcel.readInt() != 0,
            purchaseState = PurchaseState.valueOf(parcel.readString()!!),
            hasFreeEpisode = parcel.readInt() != 0,
            lastAudioTrackId = parcel.readString(),
            lastLocation = parcel.readInt(),
            closingCreditsStart = parcel.readInt(),
            isInWatchList = parcel.readInt() != 0,
            isLiked = parcel.readInt() != 0,
            likeCount = parcel.readInt(),
            isDisliked = parcel.readInt() != 0,
            dislikeCount = parcel.readInt(),
            isFastForwardEnabled = parcel.readInt() != 0,
            notRecommended = parcel.readInt() != 0,
            countOfOrigin = parcel.createStringArrayList()!!,
            isDownloadable = parcel.readInt() != 0,
            introEnd = if (parcel.readInt() != 0) parcel.readInt() else null,
            trailersList = parcel.createList(),
            paymentPackages = parcel.createList(),
            seasons = parcel.createList(),
            crew = parcel.createList(),
            seasonNumber = parcel.readInt(),
            episodeNumber = parcel.readInt(),
            episodeName = parcel.readString()!!,
        )

        /**
         * Creates the array required by Parcelable.Creator, with every slot starting as null.
         */
        override fun newArray(size: Int): Array<VodDetails?> = arrayOfNulls(size)

        // Reads a size-prefixed list of parcelables as written by writeToParcel
        private fun <T : Parcelable> Parcel.createList(): List<T> {
            // Reads the count written before the items and then that many parcelables in order,
            // and a count of 0 gives an empty list. Each item passes through !!, so a null entry
            // throws.
            val size = readInt()
            val list = ArrayList<T>(size)
            var i = 0
            while (i != size) {
                list.add(readParcelable<T>(VodDetails::class.java.classLoader)!!)
                i++
            }
            return list
        }
    }

    companion object {
        /**
         * A shared instance with empty strings and lists, Unknown/UNKNOWN enums and -1 in most
         * numeric fields. Its lastLocation of -1 means updateLastLocation(0, true) does overwrite
         * it. Its var fields can be assigned, so any change made through DEFAULT is seen by every
         * holder of this instance, while copy() gives an independent one.
         */
        val DEFAULT: VodDetails = VodDetails(
            id = "",
            providerName = "",
            name = "",
            plot = "",
            shortPlot = "",
            providerExternalId = "",
            releaseDate = -1,
            images = emptyList(),
            parentalRating = ParentalRating(),
            ratings = emptyList(),
            assetType = AssetType.Unknown,
            isPurchased = false,
            duration = -1,
            avgDurationInMin = 0,
            genres = emptyList(),
            isDrmRequired = false,
            lastViewed = LastViewed("", "", AssetType.Unknown, "", 0, 0, 0, 0),
            paymentLabel = PaymentLabel.DEFAULT,
            pinProtected = false,
            purchaseState = PurchaseState.UNKNOWN,
            hasFreeEpisode = false,
            lastLocation = -1,
            closingCreditsStart = -1,
            isInWatchList = false,
            isLiked = false,
            likeCount = -1,
            isDisliked = false,
            dislikeCount = -1,
            isDownloadable = false,
            introEnd = 0,
            seasons = emptyList(),
            crew = emptyList(),
            seasonNumber = -1,
            episodeNumber = -1,
        )

        @JvmField
        val CREATOR: Parcelable.Creator<VodDetails> = ParcelCreator()
    }
}
