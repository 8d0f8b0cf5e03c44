/*
 * Converts asset API response objects into domain models: crew ordering, product access info,
 * audio tracks, asset type, broadcast state and play option. Each function is a standalone
 * extension with no shared state, so they can be called in any order. Several mappings fold more
 * than one input into a single output, or fall back to a default on null or unrecognized input
 * instead of failing.
 */
package asset.mapper

import com.commonWildfire.dto.assets.AssetType
import com.commonWildfire.dto.assets.BroadcastStateResponse
import com.commonWildfire.dto.assets.CrewResponse
import com.commonWildfire.dto.assets.PlayOptionResponse
import com.commonWildfire.dto.assets.Product
import com.commonWildfire.dto.play.AudioTrackMediaSource
import com.ixdezo.android.domain.model.asset.Asset
import com.ixdezo.android.domain.model.asset.AssetAccessInfoProduct
import com.ixdezo.android.domain.model.asset.PlayOptions
import com.ixdezo.android.domain.model.asset.info.AudioLocalization
import com.ixdezo.android.domain.model.content.preview.EventState
import com.ixdezo.android.domain.model.menu.service.Price
import logging.Logger
import com.ixdezo.android.domain.model.menu.service.ProductType

/**
 * Fixed list of platform display names, kept in this order.
 */
val platforms = listOf(
    "Android",
    "Android TV",
    "Apple TV",
    "Web",
    "iOS",
    "Smart TV",
)

internal fun List<CrewResponse>.sortCrews(): List<CrewResponse> {
    // Sorted ascending, then reversed: crews with an image and more movies come first
    return this.sortedWith { first, second ->
        val result = when {
            // Having an image outranks any movie count, so movie count decides only when both
            // crews have an image or neither does. For example, A (no image, 50 movies) against B
            // (image, 2 movies) gives -1. A sorts before B ascending, and after reversal B comes
            // first. Because the stable sort is reversed, crews that tie end up in the reverse of
            // their input order.
            first.imageUrl.isNullOrEmpty() && !second.imageUrl.isNullOrEmpty() -> -1
            !first.imageUrl.isNullOrEmpty() && second.imageUrl.isNullOrEmpty() -> 1
            first.numberOfMovies < second.numberOfMovies -> -1
            first.numberOfMovies > second.numberOfMovies -> 1
            else -> 0
        }
        // Runs on every comparison, so one sort logs many lines.
        Logger.log("Sort: ${first.name} and ${second.name} result = ${result}")
        result
    }.reversed()
}

@Suppress("SwallowedException")
internal fun Product?.toAccessInfoProduct(): AssetAccessInfoProduct = if (this == null) {
    AssetAccessInfoProduct()
} else {
    AssetAccessInfoProduct(
        price = this.price?.run {
            Price(this.amount.toInt(), this.currency)
        },
        productID = this.productId,
        productType = runCatching {
            // valueOf throws on any string that is not a ProductType constant name; runCatching
            // swallows that and falls back to SVOD, which is what the SwallowedException
            // suppression covers.
            ProductType.valueOf(this.productType)
        }.getOrDefault(ProductType.SVOD),
        upaProduct = this.isUpaProduct,
        timeLeft = this.timeLeft
    )
}

fun List<AudioTrackMediaSource>?.toAudioLocalizations(): List<AudioLocalization> {
    // A null list gives an empty list, and a null language code or name becomes an empty string.
    return this?.map { trackInfo ->
        AudioLocalization(
            id = trackInfo.langCode.orEmpty(),
            language = trackInfo.localizedLanguage.orEmpty()
        )
    }.orEmpty()
}

/**
 * The when is exhaustive, so a new AssetType constant will not compile until it is mapped here.
 * TvShow and TvEpisode both become EPISODE, YouTubeAsset becomes MOVIE, and Unknown and Crew both
 * become NONE.
 */
fun AssetType.toAssetType(): Asset.AssetType = when (this) {
    AssetType.Unknown -> Asset.AssetType.NONE
    AssetType.Movie -> Asset.AssetType.MOVIE
    AssetType.TvShow -> Asset.AssetType.EPISODE
    AssetType.TvEpisode -> Asset.AssetType.EPISODE
    AssetType.YouTubeAsset -> Asset.AssetType.MOVIE
    AssetType.LiveChannel -> Asset.AssetType.LIVE_CHANNEL
    AssetType.SportEvent -> Asset.AssetType.SPORT_EVENT
    AssetType.Crew -> Asset.AssetType.NONE
    AssetType.Trailer -> Asset.AssetType.TRAILER
}

fun BroadcastStateResponse.toEventState(): EventState = when (this) {
    BroadcastStateResponse.LIVE -> EventState.Live
    BroadcastStateResponse.RECORDED -> EventState.Recorded
    BroadcastStateResponse.COMING_SOON -> EventState.ComingSoon
}

fun PlayOptionResponse?.toPlayOptions(): PlayOptions = when (this) {
    PlayOptionResponse.CHANNEL -> PlayOptions.CHANNEL
    PlayOptionResponse.MAIN -> PlayOptions.MAIN
    PlayOptionResponse.NOTHING -> PlayOptions.NOTHING
    PlayOptionResponse.TRAILER -> PlayOptions.TRAILER
    // A null receiver is treated the same as UNKNOWN.
    PlayOptionResponse.UNKNOWN, null -> PlayOptions.UNKNOWN
}
