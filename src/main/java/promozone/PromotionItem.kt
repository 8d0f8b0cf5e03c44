package promozone

import com.commonWildfire.dto.promozone.LanguageLocalizedElementsEntity
import com.ixdezo.android.domain.model.image.Image

/**
 * An asset a promo zone advertises: the asset, its headline and text, images, place in the zone
 * (ascending) and texts by language, with the zone it belongs to.
 */
data class PromotionItem(
    val id: String?,
    val assetType: String?,
    val headline: String?,
    val description: String?,
    val imgList: List<Image>,
    val position: Int?,
    val languageLocalizedElementsEntity: LanguageLocalizedElementsEntity?,
    val promoZoneId: String,
)
