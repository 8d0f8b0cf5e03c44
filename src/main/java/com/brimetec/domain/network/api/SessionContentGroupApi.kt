package com.brimetec.domain.network.api

import com.brimetec.data.content.remote.WelviLiaResponse
import com.brimetec.data.network.wildfire.WFSession
import com.brimetec.domain.network.model.content_group.ContentGroupResponse
import com.brimetec.util.pagination.PaginationRange
import io.reactivex.Single
import retrofit2.Response

/**
 * The content group API over the Wildfire session: an area's groups (one page, in the backend's
 * order) and a group's page of assets, its response kept (code, headers) with the group as its body.
 */
class SessionContentGroupApi(private val wfSession: WFSession) : ContentGroupApi {
    override fun requestWelviLiaList(contentAreaId: String, paginationRange: PaginationRange, lastRequestDate: String): Single<WelviLiaResponse> =
        wfSession.getWelviLia(contentAreaId, false, paginationRange.limit,
            if (paginationRange.limit > 0) paginationRange.offset / paginationRange.limit else 0)

    override fun getAssetsContentGroupByGroupId(id: String, resultsOffset: Int, resultsCount: Int): Single<Response<ContentGroupResponse>> =
        wfSession.getAssetsContentGroupByGroupId(id, resultsOffset, resultsCount).map { response ->
            val group = response.body()?.let { from ->
                ContentGroupResponse().apply {
                    this.id = from.id; name = from.name; onboarding = from.onboarding; assetList = from.assetList
                    filters = from.filters; type = from.type; posterTitle = from.posterTitle
                    posterDescription = from.posterDescription; contentGroupDescription = from.contentGroupDescription
                    linkBackgroundPage = from.linkBackgroundPage; redirectItem = from.redirectItem
                }
            }
            Response.success(group, response.raw())
        }
}
