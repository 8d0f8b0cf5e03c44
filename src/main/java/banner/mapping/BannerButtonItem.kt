/*
 * Banner button ready for display: raw fields copied as they are, plus a resolved entity type and
 * action.
 */
package banner.mapping

import com.ixdezo.android.domain.model.banner.BannerAssetType

class BannerButtonItem(
    val link: String?,
    val entityId: String?,
    val text: String?,
    val bannerAssetType: BannerAssetType,
    val entityType: BannerEntityType?,
    val type: BannerButtonAction,
)
