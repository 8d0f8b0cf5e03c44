/*
 * Refreshes the stored menu areas. It fetches the remote areas, appends the locally provided extra
 * areas, clears the stored areas, saves the merged list and records the fetch time. A failed fetch
 * leaves the stored areas untouched.
 */
package com.ixdezo.tv.usecase

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ixdezo.android.domain.model.content.ContentArea
import com.brimetec.domain.contentarea.ContentAreaTvRepository
import com.ixdezo.tv.util.ContentAreaProvider
import tv.oneplusone.player.core.error.PlayerError
import io.reactivex.Single

class MenuInteractor(
    private val contentAreaRepository: ContentAreaTvRepository,
    private val fetchRemoteAreasUseCase: FetchRemoteAreasUseCase,
    private val extraAreasProvider: ContentAreaProvider
) {

    /**
     * Starting from `Single.just(Unit)` defers the remote fetch until subscription. The emitted
     * Int is whatever saveContentAreas returns.
     */
    fun updateMenu(): Single<Int> {
        // The clear runs only after the fetch succeeds, just before the new areas are saved.
        return Single.just(Unit)
            .flatMap { fetchRemoteAreas() }
            .map { mergeExtraAreas(it) }
            .doOnSuccess { contentAreaRepository.clearContentArea() }
            .flatMap { saveContentAreasToDB(it) }
    }

    /**
     * Extra areas go after the remote ones, with nulls dropped. The list is copied before adding,
     * so the fetched list itself is not changed.
     */
    private fun mergeExtraAreas(areas: List<ContentArea>): List<ContentArea> =
        areas.toMutableList().apply { addAll(extraAreasProvider.getContentAreas().filterNotNull()) }

    private fun fetchRemoteAreas(): Single<List<ContentArea>> =
        fetchRemoteAreasUseCase.fetchContentAreas()

    /**
     * A save error is wrapped and recorded in Crashlytics but still reaches the subscriber. The
     * fetch time is updated only after a successful save.
     */
    private fun saveContentAreasToDB(areas: List<ContentArea>) =
        contentAreaRepository.saveContentAreas(areas)
            .doOnError { FirebaseCrashlytics.getInstance().recordException(PlayerError.ContentAreaDBException(it.message)) }
            .doOnSuccess { contentAreaRepository.updateFetchTime(System.currentTimeMillis()) }
}
