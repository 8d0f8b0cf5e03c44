package com.brimetec.domain.contentarea

import com.ixdezo.android.domain.model.content.ContentArea
import reactive.AsyncSignal
import reactive.AsyncValue

interface ContentAreaTvRepository {
    fun getContentAreas(forceRefresh: Boolean = false): AsyncValue<List<ContentArea>>

    fun getLocalContentAreas(): AsyncValue<List<ContentArea>>

    fun saveContentAreas(contentAreas: List<ContentArea>): AsyncValue<Int>

    fun getContentAreaById(contentAreaId: String): AsyncValue<ContentArea?>

    fun getContentAreaTypes(): AsyncValue<List<ContentArea.Type>>

    fun observeContentAreas(): AsyncSignal

    /**
     * Both fetch-time calls are synchronous, unlike the rest of the interface, and take or return
     * a plain Long.
     */
    fun getLastFetchTime(): Long

    fun updateFetchTime(lastFetchTime: Long)

    fun clearContentArea()

    companion object {
        const val CA_UPDATE_TAG = "CA_UPDATE"
    }
}
