/*
 * Declares the content requests as Single sources, ranging from whole content areas down to single
 * assets, episodes, crews and search results. List requests take paging arguments where the
 * backend pages them.
 */
package api

import com.ixdezo.android.domain.model.asset.Asset
import com.ixdezo.android.domain.model.asset.series.Episode
import com.ixdezo.android.domain.model.content.ContentArea
import com.ixdezo.android.domain.model.content.Promotion
import com.ixdezo.android.domain.model.filter.QuickFilter
import com.ixdezo.tv.ui.search.model.SearchResult
import crew.Crew
import io.reactivex.Single

/** The content API: content areas, assets, episodes, events, crews, search and compilations. */
interface ContentApi {
    /**
     * Both content-area calls accept a nullable second argument: source for this call, langId for
     * the next.
     */
    fun requestNewContentArea(contentAreaId: String, source: String?): Single<ContentArea>
    fun requestContentArea(contentAreaId: String, langId: String?): Single<ContentArea>
    fun requestContentAreas(areasFields: String?): Single<List<ContentArea>>
    fun requestContentAreaPromotions(contentAreaId: String): Single<List<Promotion>>
    fun requestProductContentArea(productId: String): Single<List<ContentArea>>
    /**
     * Paged by page number and page size.
     */
    fun requestAssetsByContentGroup(contentGroupId: String, page: Int, size: Int): Single<List<Asset>>
    fun requestAsset(assetId: String, type: Asset.AssetType): Single<Asset>
    fun requestEvent(assetId: String): Single<Asset>
    /**
     * Adds a season number to the same page and size paging.
     */
    fun requestEpisodes(assetId: String, page: Int, size: Int, season: Int): Single<List<Episode>>
    /**
     * Takes the asset type as a plain Int, whereas requestAsset takes Asset.AssetType.
     */
    fun requestRelatedAssets(assetId: String, assetType: Int): Single<List<Asset>>
    fun requestCrew(crewId: String): Single<Crew>
    fun requestCrewRelatedAssets(crewId: String): Single<List<Asset>>
    /**
     * equalMatch is sent along with the query and page number.
     */
    fun requestSearch(query: String, pageNumber: Int, equalMatch: Boolean): Single<List<SearchResult>>
    /**
     * Returns the page body as a raw String, not as a parsed model.
     */
    fun requestPage(pageName: String): Single<String>
    fun getCompilationsForContentGroup(contentGroupId: String): Single<List<QuickFilter>>
}
