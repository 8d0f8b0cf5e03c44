/*
 * Fetches a content area by id as a Single that does not error: a failed primary lookup falls back
 * to the new-area lookup, and if both fail the error is wrapped in Result.failure.
 */
package com.ixdezo.tv.domain.grid

import com.ixdezo.android.domain.model.content.ContentArea
import com.brimetec.domain.contentarea.ContentAreaTvRepository
import io.reactivex.Single

class ContentAreaLoader(
    private val contentAreaTvRepository: ContentAreaTvRepository
) {
    fun fetchContentArea(contentAreaId: String): Single<Result<ContentArea>> {
        return contentAreaTvRepository.getContentAreaById(contentAreaId)
            .onErrorResumeNext { contentAreaTvRepository.getNewContentAreaById(contentAreaId) }
            .map { contentArea -> Result.success(contentArea) }
            .onErrorReturn { error -> Result.failure(error) }
    }
}
