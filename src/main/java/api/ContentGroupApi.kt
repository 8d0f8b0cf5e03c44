/*
 * Declares the content-group requests. Reads return groups, asset lists or paged responses through
 * Single. Removals return Completable.
 */
package api

import com.brimetec.domain.repository.content_group.model.ContentGroupRepositoryResponse
import com.ixdezo.android.domain.model.asset.Asset
import com.ixdezo.android.domain.model.content.ContentGroup
import com.ixdezo.android.domain.model.recommendation.RecommendationContentGroup
import io.reactivex.Completable
import io.reactivex.Single

/** The content group API: a content area's groups and a group's pages of assets. */
interface ContentGroupApi {
    fun requestContentGroup(contentGroupId: String, page: Int, size: Int): Single<ContentGroup>
    /**
     * Paged by page number only, with an isRefresh flag and no size.
     */
    fun requestWelviLia(contentAreaId: String, page: Int, isRefresh: Boolean): Single<List<ContentGroup>>
    /**
     * Returns ContentGroupRepositoryResponse instead of a list of groups.
     */
    fun requestWelviLiaList(contentAreaId: String, page: Int, size: Int): Single<ContentGroupRepositoryResponse>
    /**
     * Takes a nullable nextToken alongside page and size. It is null when there is no token to
     * pass.
     */
    fun requestNewAssetsByContentGroup(contentGroupId: String, page: Int, size: Int, nextToken: String?): Single<List<Asset>>
    /**
     * Same paging arguments as requestNewAssetsByContentGroup, but returns the whole ContentGroup.
     */
    fun requestNewCgWithAssets(contentGroupId: String, page: Int, size: Int, nextToken: String?): Single<ContentGroup>
    fun requestCgWithAssets(contentGroupId: String, page: Int, size: Int): Single<ContentGroup>
    /**
     * Removes only the listed asset ids. requestRemoveAllAssetsFromCG takes no list.
     */
    fun requestRemoveAssetsFromCG(contentGroupId: String, assetIds: List<String>): Completable
    fun requestRemoveAllAssetsFromCG(contentGroupId: String): Completable
    /**
     * Both of these calls return RecommendationContentGroup rather than ContentGroup.
     */
    fun getAssetsContentGroupByGroupId(contentGroupId: String, page: Int, size: Int): Single<RecommendationContentGroup>
    fun getNewAssetsByContentGroupTV(contentGroupId: String, page: Int, size: Int): Single<RecommendationContentGroup>
}
