/*
 * Declares the repository contract for content areas: fetching them (optionally forcing a
 * refresh), reading or saving the local copy, looking them up by id, listing their types,
 * streaming changes as an Observable, and keeping a last-fetch timestamp.
 */
package com.brimetec.domain.contentarea

import com.ixdezo.android.domain.model.content.ContentArea
import io.reactivex.Observable
import io.reactivex.Single

interface ContentAreaTvRepository {
    fun getContentAreas(forceRefresh: Boolean = false): Single<List<ContentArea>>

    fun getLocalContentAreas(): Single<List<ContentArea>>

    fun saveContentAreas(contentAreas: List<ContentArea>): Single<Int>

    fun getContentAreaById(contentAreaId: String): Single<ContentArea>

    fun getNewContentAreaById(contentAreaId: String): Single<ContentArea>

    fun getContentAreaTypes(): Single<List<ContentArea.Type>>

    fun observeContentAreas(): Observable<List<ContentArea>>

    fun getLastFetchTime(): Long

    fun updateFetchTime(lastFetchTime: Long)

    fun clearContentArea()

    companion object {
        const val CA_UPDATE_TAG = "CA_UPDATE"
    }
}
