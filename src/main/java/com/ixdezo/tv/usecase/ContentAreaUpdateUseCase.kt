/*
 * Streams content areas from the repository, optionally without landing areas, and on each
 * subscription registers a daily background upload worker. The newest filtered list is kept in
 * areas, and LATEST backpressure drops older lists when the consumer is slower than the
 * repository.
 */
package com.ixdezo.tv.usecase

import timber.log.Timber
import io.reactivex.schedulers.Schedulers
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import com.ixdezo.android.domain.model.content.ContentArea
import com.ixdezo.android.domain.model.content.LandingPageStatus
import com.ixdezo.tv.service.CAUploadWorker
import work.WorkManagerProvider
import io.reactivex.Flowable
import io.reactivex.BackpressureStrategy
import com.brimetec.domain.contentarea.ContentAreaTvRepository
import java.util.concurrent.TimeUnit

class ContentAreaUpdateUseCase(
    private val repository: ContentAreaTvRepository,
    private val workManager: WorkManagerProvider
) {

    /**
     * Replaced by every list emitted from loadContentAreas; empty until the first emission.
     */
    private var areas: List<ContentArea> = mutableListOf()

    fun loadContentAreas(withLanding: Boolean): Flowable<List<ContentArea>> = repository
        .observeContentAreas().toFlowable(BackpressureStrategy.LATEST)
        .subscribeOn(Schedulers.io())
        .map { filterAreas(withLanding, it) }
        .doOnSubscribe { scheduleCaUpdate() }
        .doOnNext { areas = it }

    private fun filterAreas(withLanding: Boolean, areas: List<ContentArea>) =
        areas.filter { if (withLanding) true else it.landingPage != LandingPageStatus.LANDING }

    private fun scheduleCaUpdate() {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        // The worker runs every 24 hours only while a network is connected, and retries wait
        // linearly longer starting from 10 seconds.
        val caWorker = PeriodicWorkRequest.Builder(
            CAUploadWorker::class.java,
            24,
            TimeUnit.HOURS
        ).setConstraints(constraints)
            .setBackoffCriteria(BackoffPolicy.LINEAR, 10_000, TimeUnit.MILLISECONDS)
            .build()

        workManager.get().enqueueUniquePeriodicWork(
            "update_ca_worker",
            ExistingPeriodicWorkPolicy.KEEP,
            caWorker
        )

        Timber.tag("CA_UPDATE").i("Worker scheduled")
    }

}
