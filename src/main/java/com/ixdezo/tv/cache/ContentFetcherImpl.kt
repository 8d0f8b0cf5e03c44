package com.ixdezo.tv.cache

import asset.mapper.ContentPreviewMapper
import cache2.Cache
import com.brimetec.data.network.wildfire.WFSession
import com.brimetec.data.promozone.PromoZonePreviewMapper
import com.commonWildfire.dto.assets.AssetType
import com.commonWildfire.dto.content.TVContentGroupResponseV1
import com.ixdezo.android.data.cache.policy.InvalidateReason
import com.ixdezo.android.domain.model.content.ContentGroup
import com.ixdezo.android.domain.model.filter.QuickFilter
import io.reactivex.Single
import promozone.PromotionItem
import tv.oneplusone.core.model.filter.Sorting
import java.util.concurrent.ConcurrentHashMap

/**
 * The catalogue's content over the backend session: filtered titles as grid previews, a content
 * group's page, an asset's related titles, one asset, a promo zone's items.
 */
class ContentFetcherImpl(
    private val vodMapper: ContentPreviewMapper,
    private val promoZoneMapper: PromoZonePreviewMapper,
    private val wfSession: WFSession,
) : ContentFetcher, Cache {

    /** First pages asked to be kept (group, page size, filter), answered again without a request until a sign-in, sign-out, profile switch or language change clears them. */
    private val firstPages = ConcurrentHashMap<String, TVContentGroupResponseV1>()

    override val invalidateReasons: List<InvalidateReason> = listOf(InvalidateReason.AUTH, InvalidateReason.LANGUAGE)

    override fun clear() = firstPages.clear()

    /** Titles of the whole catalogue matching every filter element and the quick filter. */
    override fun fetchFilteredByIds(
        filterIds: List<*>, quickFilter: QuickFilter?, sorting: Sorting?, sortOrder: String, offset: Int, limit: Int,
    ): Single<*> = wfSession.getAssetFilteredForContentArea(filterIds.map { it.toString() }, quickFilter?.id, sorting?.id, sortOrder, limit, offset)
        .map { vodMapper.createVodPreviews(it, "", ContentGroup.Type.UNDEFINED, false) }

    /** A content group's titles under the quick filter and sorting, as previews keyed by id. */
    override fun fetchFilteredVods(
        contentGroupId: String, quickFilter: QuickFilter?, sorting: Sorting?, sortOrder: String, offset: Int, limit: Int,
    ): Single<*> = wfSession.getAssetFilteredForContentGroup(contentGroupId, quickFilter?.id, sorting?.id, sortOrder, limit, offset)
        .map { vodMapper.createVodPreviewsWithId(it, contentGroupId, ContentGroup.Type.UNDEFINED, false) }

    override fun fetchContentById(assetId: String): Single<*> = wfSession.fetchEvent(assetId)

    override fun getPromoZone(promoZoneId: String): Single<List<PromotionItem>> =
        wfSession.promoZone(promoZoneId).map { promoZoneMapper.toPromoPreview(it.body(), promoZoneId) }

    /** Titles related to an asset (from [offset], at most [limit]). */
    override fun fetchVodPage(assetType: AssetType, assetId: String, offset: Int, limit: Int): Single<*> =
        wfSession.related(assetType, assetId, offset, limit)

    /**
     * A page of a content group ([offset] null lets the backend choose where it starts), filtered by
     * [filters]; with [keepFirstPage] the first page is kept and answered again for the same group, size and filter.
     * A compilation ([type] COMPILATIONS, [contentGroupId] its id) gets the titles its filter elements select.
     */
    override fun fetchContentGroupVod(
        contentGroupId: String, offset: Int?, limit: Int, type: ContentGroup.Type?, keepFirstPage: Boolean, filters: String?,
    ): Single<*> {
        if (type == ContentGroup.Type.COMPILATIONS) return wfSession.getAssetFilteredForContentArea(emptyList(), contentGroupId, null, "DESC", limit, offset ?: 0)
            .map { TVContentGroupResponseV1().apply { assetList = it } }
        val key = "$contentGroupId:$limit:$filters"
        val keep = keepFirstPage && offset == null
        firstPages[key]?.takeIf { keep }?.let { return Single.just(it) }
        return wfSession.requestNewAssetsByContentGroupIdTV(contentGroupId, offset, limit, filters)
            .map { it.body() ?: TVContentGroupResponseV1() }
            .doOnSuccess { if (keep) firstPages[key] = it }
    }
}
