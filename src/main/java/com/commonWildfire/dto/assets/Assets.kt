package com.commonWildfire.dto.assets

import com.commonWildfire.dto.ImageEntity
import com.commonWildfire.dto.billing.PaymentLabel
import com.commonWildfire.dto.play.AudioTrackMediaSource
import com.ixdezo.tv.common.model.vod.ImageAttributes
import com.ixdezo.tv.common.model.vod.Trailer
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * An asset of the catalog. The backend's "type" picks the class it is read into; an unknown type
 * gives a plain Asset.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.EXISTING_PROPERTY,
    property = "type",
    visible = true,
    defaultImpl = Asset::class
)
@JsonSubTypes(
    JsonSubTypes.Type(value = Movie::class, name = "Movie"),
    JsonSubTypes.Type(value = TvShow::class, name = "TvShow"),
    JsonSubTypes.Type(value = TvEpisode::class, name = "TvEpisode"),
    JsonSubTypes.Type(value = LiveChannel::class, name = "LiveChannel"),
    JsonSubTypes.Type(value = SportEventResponse::class, name = "SportEvent")
)
open class Asset(
    var id: String = "",
    var name: String = "",
    var type: AssetType = AssetType.Unknown
) {
    /** The asset's images, each with its use (POSTER, BACKGROUND, LOGO...). */
    var images: List<AssetImageResponse>? = null
}

/** An image of an asset: its url and its use. */
@JsonIgnoreProperties(ignoreUnknown = true)
class AssetImageResponse(var url: String? = null, var type: String? = null)

/** A subtitle language of an asset: its code and its name in the asked language. */
@JsonIgnoreProperties(ignoreUnknown = true)
class LocalizedSubtitleResponse(var languageCode: String? = null, var localizedLanguage: String = "")

/** The cheapest product opening an asset: its kind, price in whole units, currency. */
@JsonIgnoreProperties(ignoreUnknown = true)
class MinimalPriceProductResponse(var productType: String? = null, var price: Int = 0, var currency: String? = null)

/** A product opening an asset: its id and kind, price, whether paid through UPA, access left (ms). */
@JsonIgnoreProperties(ignoreUnknown = true)
class AssetPaymentPackageResponse(
    var productId: String? = null,
    var productType: String? = null,
    var price: Int? = null,
    var currency: String? = null,
    var upaProduct: Boolean = false,
    var timeLeft: Long = 0,
)

/** An on-demand asset: a movie, a series or one of its episodes. */
open class Vod : Asset() {
    var providerName: String? = null
    var purchased: Boolean? = null
    var paymentLabel: PaymentLabel = PaymentLabel()
    var minimalPriceProduct: MinimalPriceProductResponse? = null
    var genres: List<String> = emptyList()
    var releaseYear: Int = 0
    var localizedSubtitles: List<LocalizedSubtitleResponse>? = null
    var assetPaymentPackages: List<AssetPaymentPackageResponse>? = null

    /** Where the intro ends (seconds); null when unknown. */
    var introEnd: Int? = null

    /** The length in seconds. */
    var duration: Int = 0

    var plot: String = ""
    var shortPlot: String? = null
    var providerExternalId: String? = null
    var parentalRating: ParentalRating = ParentalRating()
    var ratings: List<ImageAttributes> = emptyList()
    var lastViewed: LastViewedResponse = LastViewedResponse()
    var isDrmRequired: Boolean = false
    var isPopular: Boolean = false
    var channelLogoUrl: String? = null
    var allowedDevices: List<String>? = null
    var localizedAudioTracks: List<String>? = null
    var mediaSourceAudioTrackLanguages: List<AudioTrackMediaSource>? = null
    var isProtected: Boolean = false
    var audioTrackLanguageCode: String? = null
    /** Where the closing credits start (seconds); -1 when unknown. */
    var closingCreditsStart: Int = -1
    var isInWatchlist: Boolean = false
    var isLiked: Boolean = false
    var likesCount: Int = 0
    var isDisliked: Boolean = false
    var dislikeCount: Int = 0
    var fastForwardingCatchUpEnabled: Boolean? = null
    var isNotRecommended: Boolean? = null
    var countryOrigin: List<String>? = null
    var isDownloadable: Boolean = false
    /** The asset's streams; its trailers are those of type Trailer. */
    var streams: List<Trailer> = emptyList()
    var crew: List<CrewResponse> = emptyList()
    /** The image folders of the asset, each with the files cut from it. */
    var imagesSource: List<AssetsImageEntityResponse>? = null
    var backgroundImages: List<ImageEntity>? = null
    var isPinValidated: Boolean? = null
    /** Where the viewer stopped (seconds). */
    var lastLocation: Int = 0
    var contentGroupId: String? = null

    /** Whether the asset is not recommended for children; null when the backend does not say. */
    fun notRecommended(): Boolean? = isNotRecommended
}

/** Where the viewer stopped in an asset (for a series: the episode, its season and number). */
@JsonIgnoreProperties(ignoreUnknown = true)
class LastViewedResponse(
    var assetId: String? = null,
    var episodeName: String? = null,
    var episodeDuration: Int? = null,
    var episodeNumber: Int? = null,
    var lastLocation: Int? = null,
    var seasonNumber: Int? = null,
)

/** An image folder of an asset: its url and the files cut from it. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class AssetsImageEntityResponse(var url: String? = null, var imgFiles: List<ImgFile>? = null)

/** A file cut from an image folder, by its size key in the name. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ImgFile(var fileName: String = "") {
    override fun toString() = fileName
}

class Movie : Vod()

class TvShow : Vod() {
    /** The average episode length in minutes. */
    var avgDuration: Int = 0
    /** How many of its seasons have episodes to watch. */
    var activeSeasonsCount: Int = 0
    var seasons: List<TvSeason> = emptyList()
}

/** An episode: its series, season and number. Parcelled as its JSON, so every field travels. */
class TvEpisode : Vod(), android.os.Parcelable {
    var tvShowId: String = ""
    var tvShowName: String = ""
    var seasonNumber: Int = 0
    var episodeNumber: Int = 0

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        dest.writeString(json.writeValueAsString(this))
    }

    companion object {
        private val json = com.fasterxml.jackson.databind.ObjectMapper()
            .configure(com.fasterxml.jackson.databind.DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .setVisibility(
                com.fasterxml.jackson.annotation.PropertyAccessor.FIELD,
                com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility.ANY
            )

        @JvmField
        val CREATOR = object : android.os.Parcelable.Creator<TvEpisode> {
            override fun createFromParcel(source: android.os.Parcel): TvEpisode =
                json.readValue(source.readString(), TvEpisode::class.java)

            override fun newArray(size: Int): Array<TvEpisode?> = arrayOfNulls(size)
        }
    }
}

/** A live TV channel: its number and logo, whether the viewer has it, favours it, must unlock it; days of archive. */
class LiveChannel : Vod() {
    var number: Int = 0
    var logo: String? = null
    var isFavorite: Boolean? = null
    var catchupDays: Int = 0
    var displayName: String = ""
    var isValid: Boolean = true
    var catchupId: String? = null
    var channelType: String? = null
}
