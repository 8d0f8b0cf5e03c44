package popular

import com.ixdezo.tv.di.AppComponent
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

    @Test
    fun aSignedOutViewerGetsTheGuestsPopularGroup() {
        val data = AppComponent(RuntimeEnvironment.getApplication()).data
        val popular = ContentTeamPopularUseCase.Factory.Impl(
            AuthenticatedContentGroupFetcher.Companion.Factory(data.contentGroupResource, data.authInMemoryStorage),
            ContentGroupFetcher(data.contentGroupResource),
        ).create(1).loadPopular().blockingGet()

        assertEquals("Popular now", popular.title)
        assertEquals(listOf("m-1001"), popular.items.map { (it as VodGridPreview).id })
    }
}
