/*
 * Maps search predictions to SearchResults with SearchPredictionMapper. The tests check the result
 * type for each prediction kind, the images built from the first image's url and each image's
 * type, and what comes out for a null prediction list or an image url with no extension.
 */
package app.search

import com.commonWildfire.dto.ImageEntity
import com.commonWildfire.dto.search.SearchPrediction
import com.ixdezo.tv.ui.search.model.SearchResult
import org.junit.Assert.assertEquals
import org.junit.Test

class SearchPredictionMapperTest {
    /**
     * Builds an ImageEntity with the given url and type; the url may be null.
     */
    private fun image(url: String?, type: String) = ImageEntity().apply { this.url = url; this.type = type }

    @Test
    fun imagesShareTheFirstOnesPathAndTheKindsMapToResultTypes() {
        val mapper = SearchPredictionMapper()
        // One prediction for each kind, with images that have a url, with no url, null and empty.
        val results = mapper.mapPredictions(listOf(
            SearchPrediction("m1", "Film", "Movie", listOf(image("a/b/pic.jpg", "POSTER"), image(null, "BANNER"))),
            SearchPrediction("c1", "Actor", "Crew", listOf(image(null, "POSTER"))),
            SearchPrediction("l1", "Channel", "LiveChannel", null),
            SearchPrediction("x1", "Other", "Program", emptyList()),
        ))

        // Movie maps to MOVIES_AND_SERIES, Crew to CAST_AND_CREW and LiveChannel to CHANNELS;
        // Program, which has no type of its own, maps to NONE.
        assertEquals(
            listOf(SearchResult.Type.MOVIES_AND_SERIES, SearchResult.Type.CAST_AND_CREW, SearchResult.Type.CHANNELS, SearchResult.Type.NONE),
            results.map { it.type },
        )
        val images = results[0].assetImages.single()
        // From "a/b/pic.jpg" the folder "a/b" becomes the shared url, and the extension ".jpg" is
        // reused for every file name.
        assertEquals("a/b", images.imgUrl)
        // Each file is "IMAGE_" plus the image's type plus that extension, so the BANNER image
        // with no url still gets "IMAGE_BANNER.jpg".
        assertEquals(listOf("IMAGE_POSTER.jpg", "IMAGE_BANNER.jpg"), images.imgFiles)
        // A first image without a url gives no images at all.
        assertEquals(emptyList<ImageEntity>(), results[1].assetImages)
        // A null prediction list maps to an empty result list.
        assertEquals(emptyList<SearchResult>(), mapper.mapPredictions(null))
    }

    /** An image url without an extension still maps, its files then named by type alone. */
    @Test
    fun aFirstImageWithoutAnExtensionStillGivesItsImages() {
        val results = SearchPredictionMapper().mapPredictions(listOf(
            SearchPrediction("m1", "Film", "Movie", listOf(image("a/b/pic", "POSTER"))),
        ))
        val images = results.single().assetImages.single()
        assertEquals("a/b", images.imgUrl)
        // With no extension on the first url, the file name is just "IMAGE_" and the type.
        assertEquals(listOf("IMAGE_POSTER"), images.imgFiles)
    }
}
