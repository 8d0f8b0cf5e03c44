package app.contentgroup

import org.junit.Rule
import live.LiveBackendRule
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
        assertTrue(pager.canLoadMore)

        val page = pager.loadWelviLia("area-home").subscribeOn(Schedulers.io()).blockingGet()

        assertEquals(listOf("cg-continue", "cg-movies-new", "cg-series"), page.listContentGroup.map { it.uuid })
        assertEquals("Series", pager.loadContentGroup("cg-series").blockingGet().name)
        // A full first page (three groups) means there may be more.
        assertTrue(pager.canLoadMore)
        assertFalse(pager.hasPage(0))

        pager.reset()
        assertTrue(pager.canLoadMore)
    }
}
