/*
 * Looks up one content area by its id, delegating directly to the content area repository.
 */
package com.ixdezo.tv.usecase

import com.brimetec.domain.contentarea.ContentAreaTvRepository as ContentAreaRepository

class ContentAreaLookupUseCase(private val contentAreaRepository: ContentAreaRepository) {

    fun getContentArea(contentAreaId: String) = contentAreaRepository.getContentAreaById(contentAreaId)
}
