/*
 * Holds the full details of a sport event asset and carries them between Android components as a
 * Parcelable. The values come in through the constructor, and a few derived getters serve the
 * AssetDetails interface. The var fields hold playback position, purchase state, likes and
 * watch-list status, and they can change after the object is built. writeToParcel and
 * ParcelCreator.createFromParcel must handle the same fields in the same order. Nullable values
 * get an int presence flag, parcelable lists get a size prefix, and enums go through their name.
 * EMPTY is a placeholder instance that uses -1 sentinels and empty values.
 */
package com.ixdezo.tv.common.model.vod

import android.os.Parcel
import android.os.Parcelable
import com.commonWildfire.dto.ImageEntity
import com.commonWildfire.dto.assets.AssetType
import com.commonWildfire.dto.assets.ParentalRating
import com.ixdezo.android.domain.model.asset.AssetAccessInfo
import com.ixdezo.android.domain.model.asset.MinimalPriceProduct
import com.ixdezo.android.domain.model.asset.PaymentLabel
import com.ixdezo.android.domain.model.asset.PlayOptions
import com.ixdezo.android.domain.model.asset.info.AudioLocalization
import com.ixdezo.android.domain.model.asset.event.EventEpgProgramInfo
import com.ixdezo.android.domain.model.content.preview.AssetPreview
import com.ixdezo.android.domain.model.content.preview.EventState
import com.ixdezo.tv.util.BaseImageUrlFormatter

/**
 * Because this is a data class, equals, hashCode and copy cover every constructor property,
 * including the var ones. So changing lastLocation or likeCount after construction changes how two
 * instances compare. The order of these parameters has no effect on the parcel layout; only the
 * write and read sequences below define it.
 */
data class SportEventDetails(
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
    val isDrmRequired: Boolean = false,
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
    var purchaseState: AssetPreview.PurchaseState,
    val hasFreeEpisode: Boolean,
    override var lastAudioTrackId: String? = null,
    override var lastLocation: Int,
    override var closingCreditsStart: Int,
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
    val paymentPackages: List<PaymentPackage>,
    val assetAccessInfo: AssetAccessInfo,
    val eventAiringTime: Long,
    val eventAiringEndTime: Long,
    val eventState: EventState,
    val eventLocation: String,
    val countryHost: List<String>,
    val playOptions: PlayOptions,
    val backgroundImage: String,
    val eventEpgProgramInfo: EventEpgProgramInfo?
) : BaseImageUrlFormatter(),
    AssetDetails {

    // Takes the enum constant's name and lowercases it, so a constant named Unknown gives
    // "unknown".
    override val type: String get() = assetType.name.lowercase()

    // As VodDetails reads them.
    override val credits: List<String>? get() = tracks
    override val releaseYear: Int get() = releaseDate
    override val episodeCount: Int get() = releaseDate

    // A zero location does not overwrite an already stored position
    fun updateLastLocation(location: Int, isGeneralRequirementFlow: Boolean) {
        // Updates happen only when isGeneralRequirementFlow is true. For example, with
        // lastLocation 120, a call with location 0 keeps 120, while a call with location 45 sets
        // 45. With lastLocation -1 or 0, a call with location 0 stores 0.
        if (isGeneralRequirementFlow && (location != 0 || lastLocation <= 0)) {
            lastLocation = location
        }
    }

    // Each value is written in a fixed order that createFromParcel reads back one by one. Adding,
    // removing or reordering a field here without the same change there shifts every later read
    // onto the wrong data.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(providerName)
        parcel.writeString(name)
        parcel.writeString(plot)
        parcel.writeString(shortPlot)
        parcel.writeString(providerExternalId)
        parcel.writeInt(releaseDate)
        // A list of parcelables is written as its count followed by each item, and the reader
        // rebuilds it with repeat(count). An empty list writes only a 0.
        parcel.writeInt(images.size)
        for (item in images) {
            parcel.writeParcelable(item, flags)
        }
        parcel.writeParcelable(parentalRating, flags)
        parcel.writeInt(ratings.size)
        for (item in ratings) {
            parcel.writeParcelable(item, flags)
        }
        // Stored by constant name. On read, AssetType.valueOf throws IllegalArgumentException if
        // the name no longer matches a constant.
        parcel.writeString(assetType.name)
        // A nullable Boolean takes one or two ints: null writes 0, true writes 1 then 1, false
        // writes 1 then 0.
        if (isPurchased == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isPurchased) 1 else 0)
        }
        parcel.writeInt(duration)
        parcel.writeInt(avgDurationInMin)
        // writeStringList writes a length of -1 for a null list, and createStringArrayList then
        // returns null. That is why availableDevices, tracks and subtitle can stay null, while
        // genres is forced non-null on read.
        parcel.writeStringList(genres)
        parcel.writeInt(if (isDrmRequired) 1 else 0)
        // Written inline through its own writeToParcel rather than writeParcelable, so no class
        // name is stored. The reader must therefore call LastViewed.CREATOR directly at the same
        // position.
        lastViewed.writeToParcel(parcel, flags)
        parcel.writeString(channelLogo)
        parcel.writeInt(if (isPopular) 1 else 0)
        parcel.writeStringList(availableDevices)
        parcel.writeParcelable(paymentLabel, flags)
        // writeParcelable accepts null and marks it, so readParcelable gives null back. For that
        // reason minimalPriceProduct and eventEpgProgramInfo are read without !!.
        parcel.writeParcelable(minimalPriceProduct, flags)
        parcel.writeString(parentAssetId)
        parcel.writeStringList(tracks)
        parcel.writeStringList(subtitle)
        // Uses a presence flag followed by the size, so a null list and an empty list stay
        // distinct: null writes 0, and empty writes 1 then 0.
        if (audioLocalization == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(audioLocalization.size)
            for (item in audioLocalization) {
                parcel.writeParcelable(item, flags)
            }
        }
        parcel.writeInt(if (pinProtected) 1 else 0)
        parcel.writeString(purchaseState.name)
        parcel.writeInt(if (hasFreeEpisode) 1 else 0)
        parcel.writeString(lastAudioTrackId)
        parcel.writeInt(lastLocation)
        parcel.writeInt(closingCreditsStart)
        parcel.writeInt(if (isInWatchList) 1 else 0)
        parcel.writeInt(if (isLiked) 1 else 0)
        parcel.writeInt(likeCount)
        parcel.writeInt(if (isDisliked) 1 else 0)
        parcel.writeInt(dislikeCount)
        parcel.writeInt(if (isFastForwardEnabled) 1 else 0)
        parcel.writeInt(if (notRecommended) 1 else 0)
        parcel.writeStringList(countOfOrigin)
        parcel.writeInt(if (isDownloadable) 1 else 0)
        // Uses a presence flag like isPurchased. An introEnd of 0 writes 1 then 0, which reads
        // back as 0 rather than null.
        if (introEnd == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(introEnd)
        }
        parcel.writeInt(trailersList.size)
        for (item in trailersList) {
            parcel.writeParcelable(item, flags)
        }
        parcel.writeInt(paymentPackages.size)
        for (item in paymentPackages) {
            parcel.writeParcelable(item, flags)
        }
        parcel.writeParcelable(assetAccessInfo, flags)
        parcel.writeLong(eventAiringTime)
        parcel.writeLong(eventAiringEndTime)
        parcel.writeParcelable(eventState, flags)
        parcel.writeString(eventLocation)
        parcel.writeStringList(countryHost)
        // Written by name like assetType, and read back with PlayOptions.valueOf.
        parcel.writeString(playOptions.name)
        parcel.writeString(backgroundImage)
        parcel.writeParcelable(eventEpgProgramInfo, flags)

    }

    // No file descriptors are written, so the flags are 0.
    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SportEventDetails> = ParcelCreator()

        /**
         * Built with -1 for the release date, duration, playback positions, like counts and airing
         * times. isFastForwardEnabled is not passed, so it takes its default of true. isPurchased
         * is false rather than null, and introEnd is 0 rather than null.
         */
        val EMPTY: SportEventDetails = SportEventDetails(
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
            channelLogo = "",
            isPopular = false,
            availableDevices = null,
            paymentLabel = PaymentLabel.DEFAULT,
            minimalPriceProduct = null,
            parentAssetId = null,
            tracks = null,
            subtitle = null,
            audioLocalization = null,
            pinProtected = false,
            purchaseState = AssetPreview.PurchaseState.UNKNOWN,
            hasFreeEpisode = false,
            lastAudioTrackId = null,
            lastLocation = -1,
            closingCreditsStart = -1,
            isInWatchList = false,
            isLiked = false,
            likeCount = -1,
            isDisliked = false,
            dislikeCount = -1,
            notRecommended = false,
            countOfOrigin = emptyList(),
            isDownloadable = false,
            introEnd = 0,
            trailersList = emptyList(),
            paymentPackages = emptyList(),
            assetAccessInfo = AssetAccessInfo(),
            eventAiringTime = -1L,
            eventAiringEndTime = -1L,
            eventState = EventState.ComingSoon,
            eventLocation = "",
            countryHost = emptyList(),
            playOptions = PlayOptions.UNKNOWN,
            backgroundImage = "",
            eventEpgProgramInfo = null
        )
    }

    class ParcelCreator : Parcelable.Creator<SportEventDetails> {

        /**
         * Each named argument below reads the next value from the parcel, in the same order that
         * writeToParcel wrote them. Every !! throws NullPointerException if a non-null field comes
         * back null.
         */
        override fun createFromParcel(parcel: Parcel): SportEventDetails {
            // Kotlin evaluates named arguments in the order they are written here, not in
            // parameter order. That is why this list must keep the write sequence.
            return SportEventDetails(
                id = parcel.readString()!!,
                providerName = parcel.readString()!!,
                name = parcel.readString()!!,
                plot = parcel.readString()!!,
                shortPlot = parcel.readString()!!,
                providerExternalId = parcel.readString()!!,
                releaseDate = parcel.readInt(),
                images = mutableListOf<ImageEntity>().apply {
                    // The count written before the items decides how many elements are read. A
                    // count of 0 leaves the list empty.
                    repeat(parcel.readInt()) {
                        // The class loader of SportEventDetails is used to resolve the
                        // parcelable's class. A null element would throw here.
                        this += parcel.readParcelable<ImageEntity>(SportEventDetails::class.java.classLoader)!!
                    }
                },
                parentalRating = parcel.readParcelable(SportEventDetails::class.java.classLoader)!!,
                ratings = mutableListOf<ImageAttributes>().apply {
                    repeat(parcel.readInt()) {
                        this += parcel.readParcelable<ImageAttributes>(SportEventDetails::class.java.classLoader)!!
                    }
                },
                assetType = AssetType.valueOf(parcel.readString()!!),
                isPurchased = if (parcel.readInt() == 0) {
                    null
                } else {
                    // This second int is read only when the presence flag was nonzero, and any
                    // nonzero value means true.
                    parcel.readInt() != 0
                },
                duration = parcel.readInt(),
                avgDurationInMin = parcel.readInt(),
                genres = parcel.createStringArrayList()!!,
                isDrmRequired = parcel.readInt() != 0,
                lastViewed = LastViewed.CREATOR.createFromParcel(parcel),
                channelLogo = parcel.readString(),
                isPopular = parcel.readInt() != 0,
                availableDevices = parcel.createStringArrayList(),
                paymentLabel = parcel.readParcelable(SportEventDetails::class.java.classLoader)!!,
                minimalPriceProduct = parcel.readParcelable(SportEventDetails::class.java.classLoader),
                parentAssetId = parcel.readString(),
                tracks = parcel.createStringArrayList(),
                subtitle = parcel.createStringArrayList(),
                audioLocalization = if (parcel.readInt() == 0) {
                    null
                } else {
                    // Reached only when the flag was 1. The next int is the size, so a written
                    // empty list comes back as empty, not null.
                    mutableListOf<AudioLocalization>().apply {
                        repeat(parcel.readInt()) {
                            // As with the other parcelable lists, a null element would throw
                            // through the !!.
                            this += parcel.readParcelable<AudioLocalization>(
                                SportEventDetails::class.java.classLoader
                            )!!
                        }
                    }
                },
                pinProtected = parcel.readInt() != 0,
                purchaseState = AssetPreview.PurchaseState.valueOf(parcel.readString()!!),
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
                introEnd = if (parcel.readInt() != 0) {
                    // This nonzero test is the same as the == 0 test used for isPurchased, only
                    // with the branches swapped.
                    parcel.readInt()
                } else {
                    null
                },
                trailersList = mutableListOf<Trailer>().apply {
                    // trailersList and paymentPackages always carry a count, even when empty, so
                    // they are never read back as null.
                    repeat(parcel.readInt()) {
                        this += parcel.readParcelable<Trailer>(SportEventDetails::class.java.classLoader)!!
                    }
                },
                paymentPackages = mutableListOf<PaymentPackage>().apply {
                    repeat(parcel.readInt()) {
                        this += parcel.readParcelable<PaymentPackage>(SportEventDetails::class.java.classLoader)!!
                    }
                },
                assetAccessInfo = parcel.readParcelable(SportEventDetails::class.java.classLoader)!!,
                eventAiringTime = parcel.readLong(),
                eventAiringEndTime = parcel.readLong(),
                eventState = parcel.readParcelable(SportEventDetails::class.java.classLoader)!!,
                eventLocation = parcel.readString()!!,
                countryHost = parcel.createStringArrayList()!!,
                playOptions = PlayOptions.valueOf(parcel.readString()!!),
                backgroundImage = parcel.readString()!!,
                eventEpgProgramInfo = parcel.readParcelable(SportEventDetails::class.java.classLoader)
            )
        }

        /**
         * Gives an array of nulls of the requested size for the Parcelable machinery to fill.
         */
        override fun newArray(size: Int): Array<SportEventDetails?> {
            return arrayOfNulls(size)
        }
    }
}
