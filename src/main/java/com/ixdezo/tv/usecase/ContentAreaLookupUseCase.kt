package com.ixdezo.tv.usecase

import contentarea.ContentAreaRepository

class ContentAreaLookupUseCase(private val contentAreaRepository: ContentAreaRepository) {

    /**
     * The second repository argument is always passed as null here.
     */
    fun getContentArea(contentAreaId: String) = contentAreaRepository.getContentArea(contentAreaId, null)
}
