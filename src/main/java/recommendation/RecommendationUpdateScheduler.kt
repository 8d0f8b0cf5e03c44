/*
 * Schedules a periodic recommendation refresh through WorkManager and also performs the refresh
 * that loads content groups into recommendations. scheduleUpdate fills an empty request with
 * default groups and reads the enqueue time stored in a tag of the pending unique work. It runs
 * the work at once when nothing is pending, when forced, or when the stored app version differs;
 * otherwise it waits out the rest of the interval. It then replaces the unique periodic work and
 * passes the request as input data. updateGroups fetches each group's assets, rejects empty groups
 * and hands each one to RecommendationContentLoader in order.
 */
package recommendation

import com.ixdezo.config.firebase.RemoteConfigFacade
import app.data.contentgroup.ContentGroupRepository
import work.WorkManagerProvider
import com.ixdezo.android.domain.model.recommendation.RecommendationContentGroup
import com.ixdezo.android.domain.model.recommendation.RecommendationUpdateGroup
import com.ixdezo.android.domain.model.recommendation.RecommendationUpdateRequest
import com.ixdezo.tv.ui.recommendations.RecommendationsUpdateWorker
import com.ixdezo.tv.util.extension.FeatureFlagsKt.isFeatureOneEnabled
import com.ixdezo.tv.util.putParcelable
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import android.content.SharedPreferences
import android.os.Build
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import app.storage.helper.SharedPreferencesHelper
import com.brimetec.domain.auth.LoginRepository
import java.util.concurrent.TimeUnit

class RecommendationUpdateScheduler(
        private val recommendationContentLoader: RecommendationContentLoader,
        private val contentAreaRepository: ContentGroupRepository,
        private val sharedPreferences: SharedPreferences,
        private val loginRepository: LoginRepository,
        private val workManagerProvider: WorkManagerProvider,
        private val remoteConfigFacade: RemoteConfigFacade
) {

    /**
     * Update recommendations if update needed or update time has come
     */
    fun scheduleUpdate(request: RecommendationUpdateRequest? = emptyUpdateRequest(), interval: Long = UPDATE_INTERVAL, timeUnit: TimeUnit = DEFAULT_TIME_UNIT, forced: Boolean = false) {
        // When the feature flag is off, the call returns early and any work already enqueued is
        // left as it is.
        if (!isFeatureOneEnabled()) return
        val workManager = workManagerProvider.get()
        // A null request stays null and is put into the input data as null. A non-null request
        // with no groups gets the list from buildUpdateGroups.
        val updateRequest = request?.let {
            val groups = it.groups
            val actualGroups = if (groups.isEmpty()) buildUpdateGroups() else groups
            it.copy(groups = actualGroups)
        }
        // This read must come before cancelUniqueWork below, because cancelled work counts as
        // finished and readLastUpdateTime would then find no time tag.
        val lastUpdate = readLastUpdateTime(workManager)
        val needUpdate = isUpdateRequired(forced, lastUpdate)

        // runCatching catches any exception from cancelling or saving the version, so scheduling
        // still goes ahead. Saving the version here makes a version change force an immediate run
        // only on the first call after it.
        runCatching {
            workManager.cancelUniqueWork(UPDATE_TAG)
            saveAppVersion()
        }
        // Fire update immediate if needed
        val delay = if (needUpdate) 0L else computeDelayMillis(interval, timeUnit, lastUpdate)

        // The worker only runs while a network connection is available.
        val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()


        // The TIME_TAG tag records the enqueue time in milliseconds, and readLastUpdateTime parses
        // it on the next call. The work then repeats every interval in timeUnit.
        val worker = PeriodicWorkRequest.Builder(RecommendationsUpdateWorker::class.java, interval, timeUnit)
                .addTag(TIME_TAG + System.currentTimeMillis())
                .addTag(UPDATE_TAG)
                .setInputData(
                        Data.Builder()
                                .putParcelable("recommendation_data", updateRequest)
                                .build()
                )
                .setInitialDelay(delay, TimeUnit.MILLISECONDS)
                .setConstraints(constraints)
                .setBackoffCriteria(BackoffPolicy.LINEAR, 10, TimeUnit.SECONDS)
                .build()

        workManager
                .enqueueUniquePeriodicWork(UPDATE_TAG, ExistingPeriodicWorkPolicy.UPDATE, worker)
    }

    /**
     * Force update recommendations
     */
    fun triggerUpdate(): Completable {
        // Schedules with the defaults (an empty request, which is filled with the default groups,
        // and a 12-hour interval) and zero delay. Scheduling is done synchronously, so the
        // returned Completable is already complete.
        scheduleUpdate(forced = true)
        return Completable.complete()
    }

    /**
     * Load the requested content groups and push them to recommendations one after another
     */
    fun updateGroups(request: RecommendationUpdateRequest): Completable {
        // When the lite-mode config is not enabled, the method completes at once without loading
        // anything.
        val groups = if (isLiteModeEnabled()) {
            val groups = request.groups
            val actualGroups = if (groups.isEmpty()) buildUpdateGroups() else groups
            request.copy(groups = actualGroups).groups
        } else {
            return Completable.complete()
        }

        // Single.defer delays each repository call until concat subscribes to it, so the groups
        // load one at a time in list order. Each call asks for up to maxItems assets starting at
        // offset 0, and fromFuture blocks the subscribing thread until the result arrives.
        val completables = groups.map { group ->
            Single.defer { Single.fromFuture(contentAreaRepository.getAssetsByContentGroup(group.groupId, 0, group.maxItems).toFuture()) }
                    .flatMap { contentGroup -> validateContentGroup(contentGroup) }
                    .flatMapCompletable { contentGroup -> loadGroupContent(group, contentGroup) }
        }

        // concat stops at the first error, so an empty or failed group cancels every group after
        // it in the list.
        return Completable.concat(completables)
    }

    private fun loadGroupContent(group: RecommendationUpdateGroup, contentGroup: RecommendationContentGroup): Completable =
            recommendationContentLoader.updateContentGroup(contentGroup, group.default)

    private fun validateContentGroup(contentGroup: RecommendationContentGroup): Single<RecommendationContentGroup> {
        // Fail on a content group without assets
        return if (contentGroup.assets.isNotEmpty()) {
            Single.just(contentGroup)
        } else {
            Single.error(IllegalStateException("Empty CG"))
        }
    }
    /**
     * Schedule an update of the second group when the device and login allow it
     */
    fun scheduleUpdateIfNeeded(forced: Boolean = true) {
        // Needs Android O or later and a logged-in user.
        if (!canScheduleUpdates()) {
            return
        }

        val groups = listOf(createSecondUpdateGroup())
        val request = RecommendationUpdateRequest(groups)
        // forced defaults to true here, so the delay is zero.
        scheduleUpdate(request, forced = forced)
    }

    /**
     * On Android O or later with a logged-in user, this returns four groups: first, second, then
     * the two fixed ones. In any other case it returns only the two fixed groups.
     */
    private fun buildUpdateGroups(): MutableList<RecommendationUpdateGroup> {
        val groups = mutableListOf<RecommendationUpdateGroup>()
        if (canScheduleUpdates()) {
            groups += createFirstUpdateGroup()
            groups += createSecondUpdateGroup()
        }
        // These two groups are always added, whatever the API level or login state.
        groups += listOf(
                RecommendationUpdateGroup("6421521ccc144430faf5eba3", true),
                RecommendationUpdateGroup("65dc54d1e4b0ba1166b53603", true, 30)
        )
        return groups
    }

    private fun createFirstUpdateGroup() = RecommendationUpdateGroup("65ca2b328cf449fa4bf825b5", false, 100)

    private fun createSecondUpdateGroup() = RecommendationUpdateGroup("65085a5904d48e57f4984521", false)

    private fun emptyUpdateRequest() = RecommendationUpdateRequest(listOf())

    private fun isLiteModeEnabled(): Boolean {
        // A missing deviceContentGroupConfig counts as disabled.
        return remoteConfigFacade.getLiteModeConfig().deviceContentGroupConfig?.enabled == true
    }

    private fun canScheduleUpdates(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && loginRepository.isAuth()
    }

    private fun isUpdateRequired(forced: Boolean, lastUpdate: Long?): Boolean {
        // An update is due when no unfinished work was found, when the call is forced, or when the
        // stored version is missing or differs from APP_VERSION.
        return lastUpdate == null || forced || sharedPreferences.getString(KEY_LAST_APP_VERSION, "") != APP_VERSION
    }

    private fun computeDelayMillis(interval: Long, timeUnit: TimeUnit, lastUpdate: Long?): Long {
        // Example: the interval is 12 hours, which is 43,200,000 ms. If the work was enqueued 10
        // hours ago, the delay is 7,200,000 ms. After more than 12 hours, the result is clamped to
        // 0.
        val timeSinceLastUpdate = System.currentTimeMillis() - (lastUpdate ?: 0L)
        val millis = timeUnit.toMillis(interval) - timeSinceLastUpdate
        return if (millis < 0) 0L else millis
    }

    private fun saveAppVersion() {
        SharedPreferencesHelper.putString(sharedPreferences, KEY_LAST_APP_VERSION, APP_VERSION)
    }

    private fun readLastUpdateTime(workManager: WorkManager): Long? {
        val worker = try {
            // get() blocks until WorkManager returns the work infos. Any exception gives null,
            // which counts as needing an update.
            workManager.getWorkInfosForUniqueWork(UPDATE_TAG).get().firstOrNull { !it.state.isFinished }
        } catch (e: Exception) {
            null
        }

        return if (worker != null) {
            // The tag text after TIME_TAG is parsed back into the enqueue time in milliseconds.
            worker.tags
                    .find { it.startsWith(TIME_TAG) }
                    ?.replace(TIME_TAG, "")
                    ?.toLong()
        } else {
            null
        }
    }

    companion object {
        private const val UPDATE_INTERVAL: Long = 12
        private val DEFAULT_TIME_UNIT = TimeUnit.HOURS
        private const val UPDATE_TAG = "update_recommendations"
        private const val TIME_TAG = "TimeTag:"
        private const val KEY_LAST_APP_VERSION = "last_app_version"
        /**
         * The value saved under KEY_LAST_APP_VERSION is compared with this to detect a version
         * change.
         */
        private const val APP_VERSION = "1.22.1"
    }
}
