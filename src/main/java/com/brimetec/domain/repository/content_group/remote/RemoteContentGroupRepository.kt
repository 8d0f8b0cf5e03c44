/*
 * Thin layer over the content group API. One call fetches a page of a group's assets by page
 * number and size, and the other passes an area's request straight through.
 */
package com.brimetec.domain.repository.content_group.remote

import com.brimetec.data.content.remote.WelviLiaResponse
import com.brimetec.domain.network.api.ContentGroupApi
import com.brimetec.domain.network.model.content_group.ContentGroupResponse
import com.brimetec.util.pagination.PaginationRange
import io.reactivex.Single

class RemoteContentGroupRepository(
    private val contentGroupApi: ContentGroupApi
) {

    fun getAssetsContentGroupByGroupId(
        groupId: String,
        page: Int,
        pageSize: Int
    ): Single<ContentGroupResponse> {
        // Only the response body is passed on, so status and headers are dropped at this point.
        return contentGroupApi.getAssetsContentGroupByGroupId(groupId, page, pageSize)
            .flatMap { Single.just(it.body()) }
    }

    fun getWelviLia(
        contentAreaId: String,
        range: PaginationRange,
        lastRequestDate: String
    ): Single<WelviLiaResponse> {
        return contentGroupApi.requestWelviLiaList(contentAreaId, range, lastRequestDate)
    }
}
