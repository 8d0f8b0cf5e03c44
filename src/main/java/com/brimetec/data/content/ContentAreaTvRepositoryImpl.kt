/*
 * Serves content areas from a local store and a remote source. Reads by id, types, observation,
 * fetch time and clearing go to the local store only, while getNewContentAreaById asks the remote
 * one. getContentAreas chooses between the two. A remote result is not written back here; it
 * reaches later local reads only once saveContentAreas is called.
 */
package com.brimetec.data.content

import com.brimetec.domain.contentarea.ContentAreaLocalDataSource
import com.brimetec.domain.contentarea.ContentAreaRemoteDataSource
import com.brimetec.domain.contentarea.ContentAreaTvRepository
import com.ixdezo.android.domain.model.content.ContentArea
import io.reactivex.Observable
import io.reactivex.Single

/**
 * The content areas: a forced refresh asks the backend (the sync use case stores what comes), any
 * other read takes the stored areas and asks the backend only while none are stored.
 */
class ContentAreaTvRepositoryImpl(
    private val contentAreaLocalDataSource: ContentAreaLocalDataSource,
    private val contentAreaRemoteDataSource: ContentAreaRemoteDataSource
) : ContentAreaTvRepository {

    /**
     * Example: with forceRefresh false and two stored areas, those two are returned and the
     * backend is not asked. With none stored, the remote list is returned as it is, and that list
     * may itself be empty.
     */
    override fun getContentAreas(forceRefresh: Boolean): Single<List<ContentArea>> =
        if (forceRefresh) contentAreaRemoteDataSource.contentAreas
        else contentAreaLocalDataSource.contentAreas.flatMap { if (it.isEmpty()) contentAreaRemoteDataSource.contentAreas else Single.just(it) }

    override fun getLocalContentAreas(): Single<List<ContentArea>> = contentAreaLocalDataSource.contentAreas

    /**
     * The Int is whatever the local store reports for the save; this class passes it on without
     * reading it.
     */
    override fun saveContentAreas(contentAreas: List<ContentArea>): Single<Int> =
        contentAreaLocalDataSource.saveContentAreas(contentAreas)

    override fun getContentAreaById(contentAreaId: String): Single<ContentArea> =
        contentAreaLocalDataSource.getContentAreaById(contentAreaId)

    override fun getNewContentAreaById(contentAreaId: String): Single<ContentArea> =
        contentAreaRemoteDataSource.getNewContentArea(contentAreaId)

    override fun getContentAreaTypes(): Single<List<ContentArea.Type>> = contentAreaLocalDataSource.types

    /**
     * The unchecked cast only changes the element type the compiler sees. If the store emits other
     * elements, the failure appears where they are read, not here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun observeContentAreas(): Observable<List<ContentArea>> =
        contentAreaLocalDataSource.observeContentAreas() as Observable<List<ContentArea>>

    /**
     * The fetch time is kept only in the local store, and updateFetchTime stores whatever value
     * the caller supplies.
     */
    override fun getLastFetchTime(): Long = contentAreaLocalDataSource.fetchTime

    override fun updateFetchTime(lastFetchTime: Long) = contentAreaLocalDataSource.updateFetchTime(lastFetchTime)

    override fun clearContentArea() = contentAreaLocalDataSource.clearContentArea()
}
