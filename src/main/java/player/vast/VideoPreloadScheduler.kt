/*
 * Schedules background preloading of an ad video through WorkManager under one unique work name;
 * with ExistingWorkPolicy.KEEP, a new request is ignored while earlier preload work is still
 * unfinished.
 */
package player.vast

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager
import logging.Logger
import com.ixdezo.tv.player.vast.cache.VideoPreloadWorker

class VideoPreloadScheduler(
    private val appContext: Context
) {
    private fun schedulePreloadWork(url: String) {
        Logger.log("schedulePreloadWork: $url")
        val workManager = WorkManager.getInstance(appContext)
        val request = VideoPreloadWorker.createRequest(url)
        workManager.enqueueUniqueWork(
            "VideoPreloadWorker",
            ExistingWorkPolicy.KEEP,
            request
        )
    }

    fun preload(url: String) = schedulePreloadWork(url)
}
