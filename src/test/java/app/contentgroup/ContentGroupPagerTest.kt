/*
 * Drives the grid graph's content group pager and repository facade against the test backend with
 * area sync switched off. The first test follows one pager through a page load, a lookup by id and
 * a reset. The second loads one area and then another through both the facade and a repository
 * built by hand, and expects the second area's own groups. The third looks a group up before any
 * page has loaded.
 */
package app.contentgroup

import org.junit.Rule
import live.LiveBackendRule
import com.brimetec.domain.network.api.SessionContentGroupApi
import com.brimetec.domain.repository.content_group.ContentGroupRepository
import com.brimetec.domain.repository.content_group.local.LocalContentGroupRepository
import com.brimetec.domain.repository.content_group.remote.RemoteContentGroupRepository
import com.brimetec.util.pagination.PaginationRange
import com.commonWildfire.dto.content.mapper.ContentGroupInfoMapper
import com.ixdezo.tv.di.AppComponent
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The home grid's content groups come from the backend's content area, a page at a time. */
@RunWith(RobolectricTestRunner::class)
class ContentGroupPagerTest {
    @get:Rule
    val backend = LiveBackendRule(ioInPlace = false, syncAreas = false)

    @Test
    fun theFirstPageOfAnAreasGroupsComesFromTheBackendAndIsThenFoundById() {
        val pager = AppComponent(RuntimeEnvironment.getApplication()).gridGraph.contentGroupPager
        // A new pager may load more before anything has been fetched.
        assertTrue(pager.canLoadMore)

        val page = pager.loadWelviLia("area-home").subscribeOn(Schedulers.io()).blockingGet()

        // The page keeps the backend's order of the three groups.
        assertEquals(listOf("cg-continue", "cg-movies-new", "cg-series"), page.listContentGroup.map { it.uuid })
        // This lookup by id follows the page load; the last test shows the same id failing when no
        // page has been loaded.
        assertEquals("Series", pager.loadContentGroup("cg-series").blockingGet().name)
        // A full first page (three groups) means there may be more.
        assertTrue(pager.canLoadMore)
        assertFalse(pager.hasPage(0))

        // After reset the pager may load more again.
        pager.reset()
        assertTrue(pager.canLoadMore)
    }

    @Test
    fun aSecondAreasGroupsComeFromTheBackendNotFromTheFirstAreasCache() {
        val app = AppComponent(RuntimeEnvironment.getApplication())
        val facade = app.gridGraph.contentGroupRepositoryFacade
        // Built directly from the app's database, a remote source over the app's session and the
        // mapper, beside the facade.
        val repository = ContentGroupRepository(
            LocalContentGroupRepository(app.data.assetsDb), RemoteContentGroupRepository(SessionContentGroupApi(app.data.wfSession)), ContentGroupInfoMapper(),
        )
        val range = PaginationRange(0, 10)
        // Both loads of area-home run first, so any cache they fill is in place before area-movies
        // is asked for.
        facade.getWelviLia("area-home", range).subscribeOn(Schedulers.io()).blockingGet()
        repository.getWelviLiaByAreaId("area-home", range, "").subscribeOn(Schedulers.io()).blockingGet()

        val movies = listOf("cg-movies-new", "cg-series")
        // Area-movies expects two of area-home's three groups, so a result served from area-home's
        // cache would fail on the extra cg-continue.
        assertEquals(movies, facade.getWelviLia("area-movies", range).subscribeOn(Schedulers.io()).blockingGet().listContentGroup.map { it.uuid })
        assertEquals(movies, repository.getWelviLiaByAreaId("area-movies", range, "").subscribeOn(Schedulers.io()).blockingGet().listContentGroup.map { it.uuid })
    }

    @Test
    fun aGroupNotInTheCacheIsTheLookupsErrorNotAThrow() {
        val pager = AppComponent(RuntimeEnvironment.getApplication()).gridGraph.contentGroupPager
        // The missing group surfaces as the Single's error, so test() can assert it without
        // catching anything.
        pager.loadContentGroup("cg-series").test().assertError(NoSuchElementException::class.java)
    }
}
