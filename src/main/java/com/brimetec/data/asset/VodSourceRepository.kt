package com.brimetec.data.asset

import asset.mapper.ContentPreviewMapper
import com.brimetec.data.network.wildfire.WFSession
import com.brimetec.data.promozone.PromoZonePreviewMapper
import com.commonWildfire.dto.assets.AssetType
import com.ixdezo.android.domain.model.content.ContentGroup
import com.ixdezo.android.domain.model.filter.QuickFilter
import com.ixdezo.tv.cache.ContentFetcher
import io.reactivex.Single
import promozone.PromotionItem
import tv.oneplusone.core.model.filter.Sorting

/**
 * The catalogue's VOD requests over the session (RepositoryModule.vodRepository): filtered pages of
 * a content group or of the chosen filter variants as previews, a content group's page as the
 * backend sends it, related assets, one asset, and a promo zone's items.
 */
class VodSourceRepository(
    private val vodMapper: ContentPreviewMapper,
    private val promoZonePreviewMapper: PromoZonePreviewMapper,
    private val session: WFSession,
) : ContentFetcher {

    /** The filter variants' assets (the quick filter as the compilation), as previews. */
    override fun fetchFilteredByIds(
        list: List<*>, quickFilter: QuickFilter?, sorting: Sorting?, str: String, i: Int, i2: Int,
    ): Single<*> =
        session.getAssetFilteredForContentArea(list.map { it.toString() }, quickFilter?.id, sorting?.id, str, i2, i)
            .map { vodMapper.createVodPreviewsWithId(it, "", ContentGroup.Type.OTHER, false) }

    /** A content group's assets under the quick filter and sorting, as previews of that group. */
    override fun fetchFilteredVods(
        str: String, quickFilter: QuickFilter?, sorting: Sorting?, str2: String, i: Int, i2: Int,
    ): Single<*> =
        session.getAssetFilteredForContentGroup(str, quickFilter?.id, sorting?.id, str2, i2, i)
            .map { vodMapper.createVodPreviewsWithId(it, str, ContentGroup.Type.OTHER, false) }

    override fun fetchContentById(str: String): Single<*> = session.getAsset(str, "vods")

    override fun getPromoZone(promoZoneId: String): Single<List<PromotionItem>> =
        session.promoZone(promoZoneId).map { promoZonePreviewMapper.toPromoPreview(it.body(), promoZoneId) }

    /** The assets related to assetId (i the offset, i2 the limit). */
    override fun fetchVodPage(assetType: AssetType, str: String, i: Int, i2: Int): Single<*> = session.related(assetType, str, i, i2)

    /** A content group's page (from num, i items) with its onboarding data, under the filter str2. */
    override fun fetchContentGroupVod(
        str: String, num: Int?, i: Int, type: ContentGroup.Type, z: Boolean, str2: String?,
    ): Single<*> = session.requestNewAssetsByContentGroupIdTV(str, num, i, str2).map { it.body()!! }
}
