/*
 * Refreshes content areas in the background at most once a day. createWork first checks the
 * repository's last fetch time. If that time is still fresh, it succeeds at once. Otherwise it
 * notifies the platform use case and runs the load chain. The chain's status maps to a WorkManager
 * result: success, retry on connection errors, or failure.
 */
package com.ixdezo.tv.service

import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import com.ixdezo.tv.usecase.ContentAreasSyncUseCase
import com.ixdezo.tv.usecase.PlatformRelatedUseCase
import com.ixdezo.tv.util.extension.isConnectionError
import io.reactivex.rxjava3.core.Single
import logging.Logger
import com.brimetec.domain.contentarea.ContentAreaTvRepository
import java.util.concurrent.TimeUnit

class CAUploadWorker(
    context: Context,
    workerParams: WorkerParameters,
    private val repository: ContentAreaTvRepository,
    private val menuInteractor: ContentAreasSyncUseCase,
    private val platformRelatedUseCase: PlatformRelatedUseCase
) : RxWorker(context, workerParams) {

    companion object

    private enum class UpdateStatus {
        DB_ERROR,
        REMOTE_AREA_EMPTY,
        CONNECTION_ERROR,
        UPDATE_SUCCESS
    }

    private fun getCacheTtlMillis(): Long = TimeUnit.DAYS.toMillis(1)

    /**
     * -1 marks that no fetch has happened yet. With a one-day TTL of 86,400,000 ms, a fetch two
     * hours ago (7,200,000 ms) is still valid.
     */
    private fun isCacheValid(lastFetchTime: Long): Boolean =
        lastFetchTime != -1L && (System.currentTimeMillis() - lastFetchTime < getCacheTtlMillis())

    /**
     * Called from onErrorReturn: connection errors become a retryable status, while any other
     * error is rethrown so the Single fails and RxWorker ends the work as failed.
     */
    private fun handleError(e: Throwable): UpdateStatus {
        Logger.tag("CA_UPDATE").error(e)
        return if (e.isConnectionError()) {
            UpdateStatus.CONNECTION_ERROR
        } else {
            throw e
        }
    }

    private fun createUpdateChain(): Single<UpdateStatus> =
        Single.fromPublisher(menuInteractor.loadContentAreas().toFlowable())
            .map { dbResult ->
                if (dbResult > 0) {
                    UpdateStatus.UPDATE_SUCCESS
                } else {
                    UpdateStatus.DB_ERROR
                }
            }
            .onErrorReturn { handleError(it) }

    override fun createWork(): Single<Result> {
        Logger.tag("CA_UPDATE").debug("Worker started...")
        if (isCacheValid(repository.getLastFetchTime())) {
            Logger.tag("CA_UPDATE").debug("...time is valid. No update needed.")
            return Single.just(Result.success())
        }
        Logger.tag("CA_UPDATE").info("...time is invalid! Content should be updated")
        // Called synchronously, before the update chain is subscribed.
        platformRelatedUseCase.onContentUpdateRequired()
        return createUpdateChain().flatMap { result ->
            Logger.tag("CA_UPDATE").info("...worker completes with status : $result")
            when (result) {
                UpdateStatus.DB_ERROR, UpdateStatus.REMOTE_AREA_EMPTY -> Single.just(Result.failure())
                UpdateStatus.CONNECTION_ERROR -> Single.just(Result.retry())
                UpdateStatus.UPDATE_SUCCESS -> Single.just(Result.success())
            }
        }
    }
}
