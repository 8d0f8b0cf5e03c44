/*
 * Builds recommendation entries whose description is the genres joined by commas, a newline, then
 * the plot, with 2:3 images.
 */
package recommendation2

import com.commonWildfire.dto.assets.Vod
import com.commonWildfire.dto.assets.mapper.ImagePoolMapper
import com.ixdezo.android.domain.model.image.AspectRatio
import imageurl.ImageUrlResolver

class PlotRecommendationMapper(
    imageUrlResolver: ImageUrlResolver,
    imagePoolMapper: ImagePoolMapper,
) : AbstractRecommendationMapper(imageUrlResolver, imagePoolMapper) {

    private val aspectRatio = AspectRatio.Aspect_2_3

    override fun aspectRatio(): AspectRatio = aspectRatio

    override fun description(source: Vod): String {
        val genre = source.genres.joinToString(", ")
        val plot = source.plot
        // For genres [Drama, Crime] and plot P this gives "Drama, Crime\nP"; empty genres leave a
        // leading newline.
        return "$genre\n$plot"
    }
}
