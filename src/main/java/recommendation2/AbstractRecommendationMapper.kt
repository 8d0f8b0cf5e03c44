/*
 * Turns a Vod into a RecommendationAsset, leaving the description text and the image aspect ratio
 * to subclasses. mapSingle gathers each field from a protected helper. The duration and
 * last-location helpers check the concrete Vod class. The image helper passes the pooled images
 * and a size chosen for the subclass's ratio to the URL resolver. No state is held beyond the two
 * injected collaborators.
 */
package recommendation2

import com.commonWildfire.dto.assets.AssetType
import com.commonWildfire.dto.assets.ExternalVod
import com.commonWildfire.dto.assets.Movie
import com.commonWildfire.dto.assets.TvEpisode
import com.commonWildfire.dto.assets.TvShow
import com.commonWildfire.dto.assets.Vod
import com.commonWildfire.dto.assets.mapper.ImagePoolMapper
import com.commonWildfire.dto.content.mapper.VodRecommendationMapper
import com.ixdezo.android.domain.model.image.AspectRatio
import com.ixdezo.android.domain.model.recommendation.RecommendationAsset
import app.image.sizes.ImageSizeSelector
import imageurl.ImageUrlResolver

abstract class AbstractRecommendationMapper(
    private val imageUrlResolver: ImageUrlResolver,
    private val imagePoolMapper: ImagePoolMapper,
) : VodRecommendationMapper {

    companion object {}

    /**
     * Argument order must match the RecommendationAsset constructor: name, id, description, image
     * URL, type, timestamp, duration, last location.
     */
    override fun mapSingle(source: Vod): RecommendationAsset {
        return RecommendationAsset(
            source.name,
            source.id,
            description(source),
            imageUrlOf(
                source,
                aspectRatio(),
                imagePoolMapper,
            ),
            typeOf(source),
            currentTime(source),
            durationOf(source),
            lastLocationOf(source)
        )
    }

    protected fun durationOf(source: Vod): Long {
        // Only the four listed subclasses expose a duration; any other Vod yields 0.
        return when (source) {
            is TvEpisode -> source.duration.toLong()
            is TvShow -> source.duration.toLong()
            is ExternalVod -> source.duration.toLong()
            is Movie -> source.duration.toLong()
            else -> 0
        }
    }

    protected fun currentTime(source: Vod): Long {
        // The source is ignored, so each mapped asset is stamped with wall-clock milliseconds
        // taken at mapping time.
        return System.currentTimeMillis()
    }

    protected fun lastLocationOf(source: Vod): Long {
        // Same subclass check as durationOf: unlisted Vod classes give a last location of 0.
        return when (source) {
            is TvEpisode -> source.lastLocation.toLong()
            is TvShow -> source.lastLocation.toLong()
            is ExternalVod -> source.lastLocation.toLong()
            is Movie -> source.lastLocation.toLong()
            else -> 0
        }
    }

    protected fun typeOf(source: Vod): String {
        // Asset types not listed here throw IllegalStateException from error(), so mapSingle fails
        // for them.
        return when (source.type) {
            AssetType.TvShow -> "movie"
            AssetType.Movie -> "movie"
            AssetType.TvEpisode -> "series"
            AssetType.LiveChannel -> "live"
            else -> error("Unsupported type:${source.type}")
        }
    }

    abstract fun description(source: Vod): String
    abstract fun aspectRatio(): AspectRatio

    protected fun imageUrlOf(
        source: Vod,
        aspectRatio: AspectRatio,
        imagePoolMapper: ImagePoolMapper,
    ): String {
        val images = imagePoolMapper.mapToImageEntity(source)
        // The two bounds are fixed, so the chosen size varies only with the subclass's aspect
        // ratio.
        val s = ImageSizeSelector.select(
            aspectRatio,
            240,
            360
        )
        return imageUrlResolver.resolveUrl(images, s, null, false)
    }
}
