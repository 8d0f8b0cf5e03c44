/*
 * Builds recommendation entries described by release year and genres, using 2:3 images like the
 * plot-based mapper.
 */
package recommendation2

import com.commonWildfire.dto.assets.Vod
import com.commonWildfire.dto.assets.mapper.ImagePoolMapper
import com.ixdezo.android.domain.model.image.AspectRatio
import imageurl.ImageUrlResolver

class YearGenreRecommendationMapper(
    imageUrlResolver: ImageUrlResolver,
    imagePoolMapper: ImagePoolMapper,
) : AbstractRecommendationMapper(imageUrlResolver, imagePoolMapper) {

    private val aspectRatio = AspectRatio.Aspect_2_3

    override fun aspectRatio(): AspectRatio = aspectRatio

    override fun description(source: Vod): String {
        val releaseYear = source.releaseYear
        val genres = source.genres.joinToString(", ")
        // For genres [Drama, Crime] the result is the year, a comma and space, then "Drama,
        // Crime"; with no genres it ends in ", ".
        return "$releaseYear, $genres"
    }
}
