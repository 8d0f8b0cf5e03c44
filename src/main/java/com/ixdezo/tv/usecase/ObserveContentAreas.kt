/*
 * Streams the stored content areas from the repository and can hide landing-page areas. Each
 * subscription also enqueues a daily background worker that refreshes the areas. Every emitted
 * list is kept in cachedAreas.
 */
package com.ixdezo.tv.usecase

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.ixdezo.android.domain.model.content.ContentArea
import com.ixdezo.android.domain.model.content.LandingPageStatus
import com.ixdezo.tv.App
import com.ixdezo.tv.service.CAUploadWorker
import com.brimetec.domain.contentarea.ContentAreaTvRepository
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.util.concurrent.TimeUnit

class ObserveContentAreas(
    private val contentAreaRepository: ContentAreaTvRepository
) {
    /**
     * Holds the latest filtered list emitted by execute, and is empty until the first emission.
     */
    private var cachedAreas: List<ContentArea> = ArrayList()

    /**
     * An area is dropped only when it is LANDING and includeLanding is false. With includeLanding
     * true, every area passes.
     */
    fun execute(includeLanding: Boolean) =
        contentAreaRepository.observeContentAreas()
            .subscribeOn(Schedulers.io())
            .map { it.filter { ca -> !(ca.landingPage == LandingPageStatus.LANDING && !includeLanding) } }
            .doOnSubscribe { scheduleContentAreaUpdate() }
            .doOnNext { cachedAreas = it }

    /**
     * Because of KEEP, an already enqueued "update_ca_worker" is left as it is. Repeated
     * subscriptions therefore do not restart the schedule.
     */
    private fun scheduleContentAreaUpdate() {
        val constraintsCAUpdate = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        // The worker runs every 24 hours, only while a network is connected. Retries back off
        // linearly from 10000 ms.
        val request =
            PeriodicWorkRequestBuilder<CAUploadWorker>(24L, TimeUnit.HOURS)
                .setConstraints(constraintsCAUpdate)
                .setBackoffCriteria(BackoffPolicy.LINEAR, 10000L, TimeUnit.MILLISECONDS)
                .build()
        WorkManager.getInstance(App.context).enqueueUniquePeriodicWork(
            "update_ca_worker",
            ExistingPeriodicWorkPolicy.KEEP,
            request
        )
        Timber.tag("CA_UPDATE").d("Worker scheduled")
    }
}
