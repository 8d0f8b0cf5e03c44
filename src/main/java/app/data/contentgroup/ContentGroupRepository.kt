/*
 * Passes content-group and content-area page requests straight through to ContentGroupApi with no
 * caching, mapping or error handling, so each call returns whatever its API method returns.
 */
package app.data.contentgroup

import api.ContentGroupApi

class ContentGroupRepository(
    private val contentGroupApi: ContentGroupApi
) {

    fun getAssetsByContentGroup(contentGroupId: String, page: Int, pageSize: Int) =
        contentGroupApi.getAssetsContentGroupByGroupId(contentGroupId, page, pageSize)

    fun getWelviLiaByArea(contentAreaId: String, page: Int, pageSize: Int) =
        contentGroupApi.requestWelviLiaList(contentAreaId, page, pageSize)

    fun getNewAssetsByContentGroup(contentGroupId: String, page: Int, pageSize: Int) =
        contentGroupApi.getNewAssetsByContentGroupTV(contentGroupId, page, pageSize)

}
