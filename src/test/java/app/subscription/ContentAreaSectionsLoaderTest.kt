/*
 * Signs in anonymously against the backend the rule provides, then loads the sections of the
 * content area "area-movies" through the payment graph. The test checks the section groups' ids
 * and their order, and that every section holds only VOD assets and is not empty.
 */
package app.subscription

import live.LiveBackendRule
import com.ixdezo.tv.di.AppComponent
import com.ixdezo.tv.ui.profile.subscription.details.model.ContentGroupAsset
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A subscription's content area shows one section per group that has assets, in the area's order. */
@RunWith(RobolectricTestRunner::class)
class ContentAreaSectionsLoaderTest {
    /**
     * The backend rule is applied around each test with ioInPlace turned off.
     */
    @get:Rule
    val backend = LiveBackendRule(ioInPlace = false)

    @Test
    fun theAreasGroupsBecomeSectionsOfTheirAssets() {
        val component = AppComponent(RuntimeEnvironment.getApplication())
        // The sign-in must finish before the load; blockingGet waits for it and rethrows its
        // error.
        component.data.loginRepository.loginAnonymously(false).blockingGet()

        val area = component.paymentGraph.contentAreaSectionsLoader.getContentAreaSections("area-movies").blockingGet()

        val sections = area.groups()
        // Section keys follow the area's group order: "cg-movies-new" then "cg-series".
        assertEquals(listOf("cg-movies-new", "cg-series"), sections.keys.map { it.id })
        assertTrue(sections.values.all { items -> items.isNotEmpty() && items.all { it is ContentGroupAsset.ContentGroupAssetVod } })
    }
}
