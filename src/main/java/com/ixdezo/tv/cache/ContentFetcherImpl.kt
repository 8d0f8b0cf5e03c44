package com.ixdezo.tv.cache

import asset.mapper.ContentPreviewMapper
import com.brimetec.data.network.wildfire.WFSession
import com.brimetec.data.promozone.PromoZonePreviewMapper
import com.commonWildfire.dto.assets.AssetType
import com.commonWildfire.dto.content.TVContentGroupResponseV1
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
) : ContentFetcher {

    /** First pages asked to be kept (group, page size, filter), answered again without a request. */
    private val firstPages = ConcurrentHashMap<String, TVContentGroupResponseV1>()

    /** Titles of the whole catalogue matching every filter element and the quick filter. */
    override fun fetchFilteredByIds(
        list: List<*>, quickFilter: QuickFilter?, sorting: Sorting?, str: String, i: Int, i2: Int,
    ): Single<*> = wfSession.getAssetFilteredForContentArea(list.map { it.toString() }, quickFilter?.id, sorting?.id, str, i2, i)
        .map { vodMapper.createVodPreviews(it, "", ContentGroup.Type.UNDEFINED, false) }

    /** A content group's titles under the quick filter and sorting, as previews keyed by id. */
    override fun fetchFilteredVods(
        str: String, quickFilter: QuickFilter?, sorting: Sorting?, str2: String, i: Int, i2: Int,
    ): Single<*> = wfSession.getAssetFilteredForContentGroup(str, quickFilter?.id, sorting?.id, str2, i2, i)
        .map { vodMapper.createVodPreviewsWithId(it, str, ContentGroup.Type.UNDEFINED, false) }

    override fun fetchContentById(str: String): Single<*> = wfSession.fetchEvent(str)

    override fun getPromoZone(promoZoneId: String): Single<List<PromotionItem>> =
        wfSession.promoZone(promoZoneId).map { promoZoneMapper.toPromoPreview(it.body(), promoZoneId) }

    /** Titles related to an asset (offset [i], at most [i2]). */
    override fun fetchVodPage(assetType: AssetType, str: String, i: Int, i2: Int): Single<*> =
        wfSession.related(assetType, str, i, i2)

    /**
     * A page of a content group ([num] null lets the backend choose where it starts), filtered by
     * [str2]; with [z] the first page is kept and answered again for the same group, size and filter.
     * A compilation ([type] COMPILATIONS, [str] its id) gets the titles its filter elements select.
     */
    override fun fetchContentGroupVod(
        str: String, num: Int?, i: Int, type: ContentGroup.Type?, z: Boolean, str2: String?,
    ): Single<*> {
        if (type == ContentGroup.Type.COMPILATIONS) return wfSession.getAssetFilteredForContentArea(emptyList(), str, null, "DESC", i, num ?: 0)
            .map { TVContentGroupResponseV1().apply { assetList = it } }
        val key = "$str:$i:$str2"
        val keep = z && num == null
        firstPages[key]?.takeIf { keep }?.let { return Single.just(it) }
        return wfSession.requestNewAssetsByContentGroupIdTV(str, num, i, str2)
            .map { it.body() ?: TVContentGroupResponseV1() }
            .doOnSuccess { if (keep) firstPages[key] = it }
    }
}
