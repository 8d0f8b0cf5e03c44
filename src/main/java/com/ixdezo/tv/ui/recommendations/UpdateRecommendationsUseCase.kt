/*
 * Schedules and performs the periodic refresh of recommendation categories. scheduleUpdate
 * enqueues one unique periodic WorkManager job that carries the requests as input data and a tag
 * with its scheduling time. Later calls read that tag back so that the remaining delay is kept.
 * The job restarts at once when no unfinished job exists, when the call is forced, or when the
 * stored version differs. updateRecommendations fetches each requested group, skips empty ones and
 * hands the rest to RecommendationsManager one after another.
 */
package com.ixdezo.tv.ui.recommendations

import android.content.SharedPreferences
import android.os.Build
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.ixdezo.tv.App
import com.brimetec.domain.auth.LoginRepository
import com.brimetec.domain.network.model.content_group.ContentGroupResponse
import com.brimetec.domain.repository.content_group.remote.RemoteContentGroupRepository
import gn.putObject
import java.util.concurrent.TimeUnit
import lm.ContentGroupRequest
import lm.ContentGroupRequestList
import mm.CGMapper
import extensions.saveString
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

class UpdateRecommendationsUseCase(
    private val recommendationsManager: RecommendationsManager,
    private val contentGroupRepository: RemoteContentGroupRepository,
    private val mapper: CGMapper,
    private val preferences: SharedPreferences,
    private val loginRepository: LoginRepository
) {

    /**
     * The two recommendation groups are added only on API 26 or higher with a logged-in user; the
     * required request is always added last.
     */
    private fun buildDefaultRequests(): List<ContentGroupRequest> {
        val list = mutableListOf<ContentGroupRequest>()
        if (isRecommendationsSupported()) {
            list.add(buildPrimaryRequest())
            list.add(buildSecondaryRequest())
        }
        list.add(ContentGroupRequest("6421521ccc144430faf5eba3", true))
        return list
    }

    private fun createEmptyRequest() = ContentGroupRequestList(emptyList())

    /**
     * Returns the time in the tag of the first unfinished job, or null when there is no such job
     * or the lookup throws; get() blocks until WorkManager answers.
     */
    private fun getLastUpdateTime(workManager: WorkManager): Long? {
        val workInfo = try {
            workManager.getWorkInfosForUniqueWork(UPDATE_RECOMMENDATIONS_TAG).get()
                .firstOrNull { !it.state.isFinished }
        } catch (e: Exception) {
            null
        }
        return workInfo?.tags?.firstOrNull { it.startsWith(TIME_TAG_PREFIX) }?.replace(TIME_TAG_PREFIX, "")?.toLong()
    }

    /**
     * Its priority of 100 is later used as the page size when the group is fetched.
     */
    private fun buildPrimaryRequest(): ContentGroupRequest = ContentGroupRequest(
        "65ca2b328cf449fa4bf825b5",
        false,
        priority = 100
    )

    private fun buildSecondaryRequest(): ContentGroupRequest = ContentGroupRequest(
        "65085a5904d48e57f4984521",
        false
    )

    private fun isRecommendationsSupported() =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && loginRepository.isAuth()

    /**
     * True when no unfinished job was found, when forced, or when the stored version string is not
     * 1.14.3; that includes the case where nothing is stored yet.
     */
    private fun shouldUpdate(forceUpdate: Boolean, lastUpdateTime: Long?): Boolean =
        lastUpdateTime == null || forceUpdate || preferences.getString(LAST_APP_VERSION, "") != "1.14.3"

    private fun saveAppVersion() {
        preferences.saveString(LAST_APP_VERSION, "1.14.3")
    }

    fun scheduleUpdate(
        requests: ContentGroupRequestList? = createEmptyRequest(),
        interval: Long = INTERVAL_HOURS,
        unit: TimeUnit = INTERVAL_UNIT,
        forceUpdate: Boolean = false
    ) {
        val workManager = App.context.let { WorkManager.getInstance(it) }
        // A null list stays null, and an empty list is replaced by the default requests.
        val validRequests = requests?.copy(
            requests = requests.requests.takeIf { it.isNotEmpty() } ?: buildDefaultRequests()
        )
        val lastUpdateTime = getLastUpdateTime(workManager)
        val shouldUpdate = shouldUpdate(forceUpdate, lastUpdateTime)

        // Cancelling the old job lets the new one start with zero delay; saving the version means
        // a version mismatch forces this reset only once.
        if (shouldUpdate) {
            workManager.cancelUniqueWork(UPDATE_RECOMMENDATIONS_TAG)
            saveAppVersion()
        }

        val initialDelay = if (!shouldUpdate) {
            val now = System.currentTimeMillis()
            // With a 12-hour interval and a job scheduled 4 hours ago, the delay is 12h − 4h = 8h
            // in milliseconds; if more than the interval has passed, the negative result is
            // clamped to 0.
            val delayBeforNextCall = unit.toMillis(interval) - (now - (lastUpdateTime ?: 0))
            delayBeforNextCall.coerceAtLeast(0)
        } else {
            0
        }

        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        // The time tag records when this request was built and is read by getLastUpdateTime on the
        // next call. Runs wait for a connected network, and failed runs retry with a linear
        // backoff starting at 10 seconds.
        val request = PeriodicWorkRequestBuilder<RecommendationsUpdateWorker>(interval, unit)
            .addTag("$TIME_TAG_PREFIX${System.currentTimeMillis()}")
            .addTag(UPDATE_RECOMMENDATIONS_TAG)
            .setInputData(
                Data.Builder().putObject(KEY_RECOMMENDATIONS_DATA, validRequests).build()
            )
            .setInitialDelay(initialDelay, TimeUnit.MILLISECONDS)
            .setConstraints(constraints)
            .setBackoffCriteria(BackoffPolicy.LINEAR, 10000L, TimeUnit.MILLISECONDS)
            .build()

        // UPDATE keeps a single job under this name and replaces the spec of any existing one
        // instead of adding a second job.
        workManager.enqueueUniquePeriodicWork(
            UPDATE_RECOMMENDATIONS_TAG,
            ExistingPeriodicWorkPolicy.UPDATE,
            request
        )
    }

    /**
     * Scheduling happens synchronously, so the returned Completable is already complete.
     */
    fun refreshRecommendations(): Completable {
        scheduleUpdate(forceUpdate = true)
        return Completable.complete()
    }

    fun updateRecommendations(requests: ContentGroupRequestList): Completable {
        // As in scheduleUpdate, an empty request list falls back to the default requests.
        val validRequests = requests.copy(requests.requests.takeIf { it.isNotEmpty() } ?: buildDefaultRequests())
        val operations = validRequests.requests.map { contentGroupRequest ->
            contentGroupRepository.getAssetsContentGroupByGroupId(
                groupId = contentGroupRequest.id,
                page = 0,
                pageSize = contentGroupRequest.priority
            ).flatMapMaybe {
                // A group with no VOD items is skipped, so no empty category is added.
                if (it.vodList.isEmpty()) Maybe.empty<ContentGroupResponse>() else Maybe.just(it)
            }.flatMapCompletable { cg ->
                recommendationsManager.addOrUpdateContentGroup(
                    contentGroup = mapper.map(cg),
                    isRequired = contentGroupRequest.isRequired
                )
            }
        }
        // concat runs the groups one at a time in list order; the first error ends the chain, and
        // the remaining groups are not processed.
        return Completable.concat(operations)
    }

    fun updateIfSupported(forceUpdate: Boolean = true) {
        if (isRecommendationsSupported()) {
            // Only the secondary group is requested, and the update is forced unless the caller
            // passes false.
            val requests = ContentGroupRequestList(listOf(buildSecondaryRequest()))
            scheduleUpdate(requests = requests, forceUpdate = forceUpdate)
        }
    }

    companion object {

        private const val INTERVAL_HOURS = 12L
        private val INTERVAL_UNIT = TimeUnit.HOURS
        private const val UPDATE_RECOMMENDATIONS_TAG = "update_recommendations"
        private const val TIME_TAG_PREFIX = "TimeTag:"
        private const val LAST_APP_VERSION = "last_app_version"
        private const val KEY_RECOMMENDATIONS_DATA = "recommendation_data"
    }
}
