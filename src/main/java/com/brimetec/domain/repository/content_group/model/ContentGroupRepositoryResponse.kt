/*
 * Pairs a page of content groups with the server's request time, which is null when the page was
 * served from the cache.
 */
package com.brimetec.domain.repository.content_group.model

import com.ixdezo.android.domain.model.content.ContentGroup
import java.io.Serializable

data class ContentGroupRepositoryResponse(
    val listContentGroup: List<ContentGroup>,
    val lastRequestDate: String?
) : Serializable {

    companion object {

        val EmptyResponse = ContentGroupRepositoryResponse(emptyList(), null)
    }
}
