package com.commonWildfire.dto.assets

import com.commonWildfire.dto.billing.PaymentLabel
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
    JsonSubTypes.Type(value = LiveChannel::class, name = "LiveChannel")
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
class LocalizedSubtitleResponse(var languageCode: String? = null, var localizedLanguage: String? = null)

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
    var genres: List<String>? = null
    var releaseYear: Int? = null
    var localizedSubtitles: List<LocalizedSubtitleResponse>? = null
    var assetPaymentPackages: List<AssetPaymentPackageResponse>? = null

    /** Where the intro ends (seconds); null when unknown. */
    var introEnd: Int? = null

    /** The length in seconds. */
    var duration: Int = 0
}

class Movie : Vod()

class TvShow : Vod()

/** An episode: its series, season and number. Parcelled as its JSON, so every field travels. */
class TvEpisode : Vod(), android.os.Parcelable {
    var tvShowId: String? = null
    var seasonNumber: Int = 0
    var episodeNumber: Int = 0

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        dest.writeString(json.writeValueAsString(this))
    }

    companion object {
        private val json = com.fasterxml.jackson.databind.ObjectMapper()
            .configure(com.fasterxml.jackson.databind.DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)

        @JvmField
        val CREATOR = object : android.os.Parcelable.Creator<TvEpisode> {
            override fun createFromParcel(source: android.os.Parcel): TvEpisode =
                json.readValue(source.readString(), TvEpisode::class.java)

            override fun newArray(size: Int): Array<TvEpisode?> = arrayOfNulls(size)
        }
    }
}

/** A live TV channel: its number and logo, whether the viewer has it, favours it, must unlock it; days of archive. */
class LiveChannel : Asset() {
    var number: Int = 0
    var logo: String? = null
    var purchased: Boolean? = null
    var isFavorite: Boolean? = null
    var isProtected: Boolean = false
    var catchupDays: Int = 0
    var paymentLabel: PaymentLabel? = null
    var minimalPriceProduct: MinimalPriceProductResponse? = null
}
