/*
 * Builds a DetailsInfoFormatter with a RatingFormatter and a fixed UTC time zone. One test maps
 * age codes to labels; the other checks the summary line of a movie with and without an IMDB
 * rating. The second test first makes the app's component so that the configuration exists before
 * formatting.
 */
package app.tv.details

import com.commonWildfire.dto.assets.Movie
import com.ixdezo.tv.common.model.vod.ImageAttributes
import com.ixdezo.tv.di.AppComponent
import config.timezone.TimeZoneProvider
import dagger.hilt.internal.GeneratedComponentManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The details line: age labels; the genres get a bullet only after a rating of the configured provider. */
@RunWith(RobolectricTestRunner::class)
class DetailsInfoFormatterTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The time zone provider always answers "UTC", so results do not depend on the machine's zone.
     */
    private val formatter = DetailsInfoFormatter(app, RatingFormatter(), object : TimeZoneProvider {
        override fun getTimeZoneId() = "UTC"
    })

    @Test
    fun ageCodesForAllAgesBecomeZeroPlusAndOthersGetAPlus() {
        // "0", "ALL" and "NR+" all become "0+", "16" becomes "16+", and an empty code stays empty.
        assertEquals(listOf("0+", "0+", "0+", "16+", ""), listOf("0", "ALL", "NR+", "16", "").map(formatter::parentalRatingLabel))
    }

    @Test
    fun onlyTheDefaultProvidersRatingPutsABulletBeforeTheGenres() {
        // The app's configuration (made by the component) names IMDB as the default rating provider.
        (app as GeneratedComponentManager<*>).generatedComponent().let { (it as AppComponent).data.configuration }
        val movie = Movie().apply {
            // Two ratings, KINOPOISK 6.1 and IMDB 8, and a genre "Unknown" that the summary leaves
            // out.
            ratings = listOf(ImageAttributes(url = "6.1", type = "KINOPOISK"), ImageAttributes(url = "8", type = "IMDB"))
            genres = listOf("Drama", "Unknown", "Comedy")
        }
        // The IMDB rating puts " • " before the genres, and "Unknown" is dropped.
        assertEquals(" • Drama, Comedy", formatter.vodSummary(movie).toString())
        // selectDefaultRating picks the IMDB "8", which formatRating shows with one decimal as
        // "8.0".
        assertEquals("8.0", RatingFormatter().formatRating(RatingFormatter().selectDefaultRating(movie.ratings)))

        movie.ratings = listOf(ImageAttributes(url = "6.1", type = "KINOPOISK"))
        // With only a KINOPOISK rating the genres come with no bullet.
        assertEquals("Drama, Comedy", formatter.vodSummary(movie).toString())
    }
}
