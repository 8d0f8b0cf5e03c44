package com.brimetec.data.network.wildfire

import com.brimetec.data.content.remote.WelviLiaResponse
import com.brimetec.domain.network.api.ContentGroupApi
import com.brimetec.domain.network.model.content_group.ContentGroupResponse
import com.brimetec.util.pagination.PaginationRange
import io.reactivex.Single
import retrofit2.Response

/**
 * The content group requests of the remote content group repository, over the session: an area's
 * groups by range (restricted ones included, as the network service asks them), and a group's
 * assets by offset and count.
 */
class SessionContentGroupApi(private val session: WFSession) : ContentGroupApi {

    override fun requestWelviLiaList(contneuGrId: String, paginationRange: PaginationRange, filterType: String?): Single<WelviLiaResponse> =
        session.getWelviLia(contneuGrId, true, paginationRange.offset, paginationRange.limit)

    override fun getAssetsContentGroupByGroupId(id: String, resultsOffset: Int, resultsCount: Int): Single<Response<ContentGroupResponse>> =
        session.getAssetsContentGroupByGroupId(id, resultsOffset, resultsCount).map { response ->
            val body = response.body()?.let { group ->
                ContentGroupResponse().apply {
                    this.id = group.id
                    name = group.name
                    onboarding = group.onboarding
                    assetList = group.assetList
                    filters = group.filters
                }
            }
            if (response.isSuccessful) Response.success(body, response.raw()) else Response.error(response.errorBody()!!, response.raw())
        }
}
