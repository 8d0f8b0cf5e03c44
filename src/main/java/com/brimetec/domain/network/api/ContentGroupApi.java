/*
 * Declares two reactive content-group requests. One fetches a content area's list, given a
 * PaginationRange and the last request date. The other fetches a group's assets, paged by offset
 * and count.
 */
package com.brimetec.domain.network.api;

import com.brimetec.data.content.remote.WelviLiaResponse;
import com.brimetec.domain.network.model.content_group.ContentGroupResponse;
import com.brimetec.util.pagination.PaginationRange;

import retrofit2.Response;

import io.reactivex.Single;

public interface ContentGroupApi {

    Single<WelviLiaResponse> requestWelviLiaList(String contentAreaId, PaginationRange paginationRange, String lastRequestDate);

    Single<Response<ContentGroupResponse>> getAssetsContentGroupByGroupId(
            String id,
            int resultsOffset,
            int resultsCount
    );
}
