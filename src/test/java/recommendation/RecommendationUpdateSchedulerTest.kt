/*
 * Tests how recommendation groups are published through a recording RecommendContentApi object.
 * Each createGroup call appends "externalId:name:isDefault" to groups, and addGroupItems collects
 * every item. The scheduler path reads content groups from the backend and is gated by the
 * lite_mode_config key in Firebase Remote Config, which is cleared after each test. The older
 * use-case path maps content group requests itself and skips a group that yields no titles.
 */
package recommendation

import app.group.GroupItem
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.ixdezo.android.domain.model.recommendation.RecommendationUpdateGroup
import com.ixdezo.android.domain.model.recommendation.RecommendationUpdateRequest
import com.brimetec.domain.network.api.SessionContentGroupApi
import com.brimetec.domain.repository.content_group.remote.RemoteContentGroupRepository
import com.ixdezo.tv.di.AppComponent
import com.ixdezo.tv.ui.recommendations.RecommendationsManager
import com.ixdezo.tv.ui.recommendations.UpdateRecommendationsUseCase
import io.reactivex.rxjava3.core.Single
import live.LiveBackendRule
import lm.ContentGroupRequest
import lm.ContentGroupRequestList
import mm.CGMapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import recommendation.api.RecommendContentApi
import work.WorkManagerProviderImpl

/** The recommendations update publishes each requested content group of the backend as a group of items. */
@RunWith(RobolectricTestRunner::class)
class RecommendationUpdateSchedulerTest {
    @get:Rule
    val backend = LiveBackendRule()

    private val groups = mutableListOf<String>()
    private val items = mutableListOf<GroupItem>()
    /**
     * The returned id is the new size of groups, so the first created group gets id 1, which the
     * first test then expects on every item.
     */
    private val published = object : RecommendContentApi {
        override fun createGroup(externalId: String, name: String, description: String, logoRes: Int, isDefault: Boolean): Single<Long> {
            groups += "$externalId:$name:$isDefault"
            return Single.just(groups.size.toLong())
        }

        override fun addGroupItems(items: List<GroupItem>, groupId: Long): Single<Int> {
            // The qualified name is needed because the parameter named items shadows the test's
            // own list.
            this@RecommendationUpdateSchedulerTest.items += items
            return Single.just(items.size)
        }
    }

    /**
     * A new scheduler on each call, each built from a new AppComponent graph.
     */
    private fun scheduler(): RecommendationUpdateScheduler {
        val app = RuntimeEnvironment.getApplication()
        val data = AppComponent(app).data
        return RecommendationUpdateScheduler(RecommendationContentLoader(published), data.contentGroupRepository,
            data.sharedPreferences, data.loginRepository, WorkManagerProviderImpl(app), data.remoteConfig)
    }

    /**
     * Values written by a test stay in the shared instance's stored map, so clearing it keeps the
     * lite-mode flag from reaching the next test.
     */
    @After
    fun clearConfig() = FirebaseRemoteConfig.getInstance().stored.clear()

    @Test
    fun theBackendsContentGroupsBecomeRecommendationGroupsWhenLiteModeAllowsIt() {
        val request = RecommendationUpdateRequest(listOf(RecommendationUpdateGroup("cg-movies-new", true)))

        // With the device content groups off in lite mode, nothing is published.
        scheduler().updateGroups(request).blockingAwait()
        // With no lite-mode entry stored, updateGroups completes without creating any group.
        assertTrue(groups.isEmpty())

        // Enables device content groups in lite mode, so the second run publishes the group.
        FirebaseRemoteConfig.getInstance().stored["lite_mode_config"] = """{"deviceContentGroupConfig":{"enabled":true}}"""
        scheduler().updateGroups(request).blockingAwait()
        assertEquals(listOf("cg-movies-new:New movies:true"), groups)
        assertEquals(listOf("m-1002", "m-1001", "m-1004"), items.map { it.externalItemId })
        assertTrue(items.all { it.internalGroupId == 1L && it.type == "movie" })
        // The description joins the genre and the synopsis with a newline; items[1] is m-1001.
        assertEquals("Drama\nA lighthouse keeper waits out a storm. Old letters tell him why he stayed.", items[1].description)
    }

    @Test
    fun theOlderUpdateSkipsAGroupWithNoTitlesAndStillPublishesTheNextOne() {
        val app = RuntimeEnvironment.getApplication()
        val data = AppComponent(app).data
        // Wires the older path directly: a RecommendationsManager over the recording API, and a
        // remote repository over the session API.
        val useCase = UpdateRecommendationsUseCase(RecommendationsManager(published, app.resources),
            RemoteContentGroupRepository(SessionContentGroupApi(data.wfSession)), CGMapper(), data.sharedPreferences, data.loginRepository)

        useCase.updateRecommendations(ContentGroupRequestList(listOf(ContentGroupRequest("cg-continue", false), ContentGroupRequest("cg-movies-new", true))))
            .blockingAwait()

        // The isDefault suffix is cut off so that only id and name are compared; cg-continue
        // created no group.
        assertEquals(listOf("cg-movies-new:New movies"), groups.map { it.substringBeforeLast(":") })
    }
}
