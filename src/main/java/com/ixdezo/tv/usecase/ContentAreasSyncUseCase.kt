/*
 * Syncs the stored content menu with the source returned by contentAreasUseCase and returns how
 * many areas were saved. A non-empty result clears the stored areas, gets the synthetic areas from
 * ContentAreaProvider appended, and is then saved, which also records the fetch time. An empty
 * result clears nothing, adds nothing, is reported to Crashlytics, and emits 0. Save errors are
 * logged and still passed on to the subscriber.
 */
package com.ixdezo.tv.usecase

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ixdezo.tv.analytics.firebase.FirebaseAnalyticExceptions
import com.ixdezo.tv.util.ContentAreaProvider
import com.ixdezo.tv.util.extension.retryWithBackoff
import com.brimetec.domain.contentarea.ContentAreaTvRepository
import io.reactivex.Single
import com.ixdezo.android.domain.model.content.ContentArea as ContentMenuItem
import tv.oneplusone.player.core.error.PlayerError

class ContentAreasSyncUseCase(
    private val contentAreaTvRepository: ContentAreaTvRepository,
    private val contentAreasUseCase: ContentAreasUseCase,
    private val syntheticAreasCreator: ContentAreaProvider,
) {

    /**
     * Emits the count from saveContentAreas, or 0 when the source returned no areas.
     */
    fun loadContentAreas(): Single<Int> {
        return loadAreasFromSource()
            .map { contentAreas -> clearCachedAreas(contentAreas) }
            .map { contentAreas -> addSyntheticIfNotEmpty(contentAreas) }
            .flatMap { contentAreas -> handleAreas(contentAreas) }
    }

    /**
     * Converting to a Flowable lets the retryWithBackoff extension apply, and singleOrError turns
     * the result back into a Single.
     */
    private fun loadAreasFromSource(): Single<out List<ContentMenuItem>> {
        return contentAreasUseCase.loadContentAreas()
            .toFlowable()
            .retryWithBackoff()
            .singleOrError()
    }

    /**
     * Skipping the clear on an empty response keeps the areas already stored when the source
     * returns nothing.
     */
    private fun clearCachedAreas(realAreas: List<ContentMenuItem>): List<ContentMenuItem> {
        if (realAreas.isNotEmpty()) {
            contentAreaTvRepository.clearContentArea()
        }
        return realAreas
    }

    /**
     * Synthetic areas are appended only to a non-empty list, so an empty response stays empty and
     * reaches the Crashlytics branch in handleAreas.
     */
    private fun addSyntheticIfNotEmpty(realAreas: List<ContentMenuItem>): List<ContentMenuItem> {
        return if (realAreas.isNotEmpty()) {
            addSyntheticAreas(realAreas)
        } else {
            realAreas
        }
    }

    private fun handleAreas(areas: List<ContentMenuItem>): Single<out Int> {
        return if (areas.isNotEmpty()) {
            saveAreas(areas)
        } else {
            FirebaseCrashlytics.getInstance().recordException(FirebaseAnalyticExceptions.EmptyUpdateMenuResponse())
            Single.just(0)
        }
    }

    /**
     * logOnError comes before recordFetchTime, so a failed save is logged and still propagated,
     * and the fetch time changes only after a successful save.
     */
    private fun saveAreas(areas: List<ContentMenuItem>): Single<out Int> {
        return contentAreaTvRepository.saveContentAreas(areas)
            .logOnError()
            .recordFetchTime()
    }

    private fun Single<out Int>.logOnError(): Single<out Int> =
        doOnError { logSaveFailure(it) }

    private fun logSaveFailure(e: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(
            PlayerError.ContentAreaDBException(e.message)
        )
    }

    private fun Single<out Int>.recordFetchTime(): Single<out Int> {
        return doOnSuccess { updateFetchTime(it) }
    }

    private fun updateFetchTime(savedCount: Int) {
        // Uses the wall-clock time at the moment of a successful save.
        contentAreaTvRepository.updateFetchTime(System.currentTimeMillis())
    }

    /**
     * Works on a copy, with real areas first, then the non-null synthetic ones.
     */
    private fun addSyntheticAreas(realAreas: List<ContentMenuItem>): List<ContentMenuItem> =
        realAreas.toMutableList().apply {
            addAll(syntheticAreasCreator.getContentAreas().filterNotNull())
        }
}
