/*
 * Two tests against the backend the rule provides. The first loads one page of "cg-movies-new"
 * through contentGroupLoader, with and without filtering turned on. The second fetches the first
 * page of "cg-sport-events" twice, invalidates the cache for AUTH, and fetches it again, comparing
 * the returned instances.
 */
package app.tv.contentgroup

import com.ixdezo.android.data.cache.policy.InvalidateReason
import com.ixdezo.android.domain.model.content.ContentGroup
import com.ixdezo.tv.di.AppComponent
import com.ixdezo.tv.ui.main.grid.adapters.preview.VodGridPreview
import live.LiveBackendRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tv.oneplusone.core.model.filter.Sorting

/** A content group's page from the backend: as the group keeps it, or sorted once filtering is on; a kept first page until a sign-out or profile switch. */
@RunWith(RobolectricTestRunner::class)
class ContentGroupLoaderTest {
    @get:Rule
    val backend = LiveBackendRule()

    @Test
    fun aPageIsTakenFromItsOffsetInTheGroupsOrderOrSorted() {
        val loader = AppComponent(RuntimeEnvironment.getApplication()).data.contentGroupLoader
        val byName = Sorting("sort-name", "By name")
        // Loads one page of "cg-movies-new" with the given sorting in ascending order and maps
        // each preview to its VOD id.
        fun ids(sorting: Sorting?) = loader.load("cg-movies-new", null, sorting, "ASC", 2, 1, ContentGroup.Type.UNDEFINED)
            .blockingGet().map { (it as VodGridPreview).id }

        // Sorting counts only while filtering is on.
        assertEquals(listOf("m-1004"), ids(byName))
        // Once filtering is on, the same call returns "m-1001" in place of "m-1004", so the
        // sorting takes effect.
        loader.setFilterEnabled(true)
        assertEquals(listOf("m-1001"), ids(byName))
    }

    @Test
    fun aKeptFirstPageIsAskedForAgainAfterASignOutOrProfileSwitch() {
        val data = AppComponent(RuntimeEnvironment.getApplication()).data
        // Fetches the first page of the event group "cg-sport-events".
        fun firstPage() = data.contentFetcher.fetchContentGroupVod("cg-sport-events", null, 2, ContentGroup.Type.EVENT, true, null).blockingGet()
        val kept = firstPage()

        // A second fetch returns the same instance, so the first page comes from the cache.
        assertSame(kept, firstPage())
        data.contentCacheManager.invalidate(InvalidateReason.AUTH)
        // After an AUTH invalidation the fetch returns a new instance.
        assertNotSame(kept, firstPage())
    }
}
