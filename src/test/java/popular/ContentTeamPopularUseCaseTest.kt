/*
 * Builds the popular-content use case by hand from the app's content group resource and in-memory
 * auth storage. It asks for one page of the given size and blocks for the result. With a page of
 * one, the backend rule yields the guest popular group with a single movie. A page size of zero
 * leaves that group empty, and the use case falls back to a second group titled "Our picks".
 */
package popular

import com.ixdezo.tv.di.AppComponent
import content.PopularContent
import com.ixdezo.tv.ui.main.grid.adapters.preview.VodGridPreview
import live.LiveBackendRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import search.AuthenticatedContentGroupFetcher
import search.ContentGroupFetcher

/** Search's popular row: the viewer's popular group, a page of previews read from the backend through the content group resource. */
@RunWith(RobolectricTestRunner::class)
class ContentTeamPopularUseCaseTest {
    @get:Rule
    val backend = LiveBackendRule()

    /**
     * A new AppComponent on each call, so each test reads from a fresh graph tied to the
     * Robolectric application.
     */
    private fun popular(pageSize: Int): PopularContent {
        val data = AppComponent(RuntimeEnvironment.getApplication()).data
        return ContentTeamPopularUseCase.Factory.Impl(
            AuthenticatedContentGroupFetcher.Companion.Factory(data.contentGroupResource, data.authInMemoryStorage),
            ContentGroupFetcher(data.contentGroupResource),
        ).create(pageSize).loadPopular().blockingGet()
    }

    @Test
    fun aSignedOutViewerGetsTheGuestsPopularGroup() {
        val popular = popular(1)
        assertEquals("Popular now", popular.title)
        assertEquals(listOf("m-1001"), popular.items.map { (it as VodGridPreview).id })
    }

    @Test
    fun anEmptyPopularPageFallsBackToTheContentTeamsGroup() {
        val popular = popular(0)
        assertEquals("Our picks", popular.title)
        // The fallback returns two items, a movie and a series, even though the page size passed
        // was 0.
        assertEquals(listOf("m-1003", "s-2001"), popular.items.map { (it as VodGridPreview).id })
    }
}
