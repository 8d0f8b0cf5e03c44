/*
 * Turns a promo banner type and an optional offered order into a banner item. With an order, its
 * name, description, image and product id fill the item; without one, the catfish sign-in strings
 * and a fixed id are used. The button titles are always the catfish ones, and the type alone picks
 * the item subclass.
 */
package banners

import com.brimetec.domain.model.content.PromoBannerInfo
import com.brimetec.domain.model.content.PromoBannerType
import com.brimetec.domain.model.content.PromotionBannerItem
import com.ixdezo.android.domain.model.menu.service.AvailableOrder
import com.ixdezo.tv.R
import resources.ResourceProvider

/** Builds the home grid's promo banners: one per promo order on offer, the catfish one without. */
class PromoBannerFactory(private val resources: ResourceProvider) {

    fun create(type: PromoBannerType, product: AvailableOrder?): PromotionBannerItem {
        val title = product?.displayName ?: resources.getString(R.string.catfish_auth_title)
        // The order's promo description is preferred, then its mini card description; with no
        // order, or both null, the catfish description string is used. A missing image url becomes
        // an empty string.
        val info = PromoBannerInfo(
            promoBannerType = type,
            promoDescription = product?.let { it.promoDescription ?: it.miniCardDesc } ?: resources.getString(R.string.catfish_auth_description),
            acceptButtonTitle = resources.getString(R.string.catfish_auth_primary_button),
            closeButtonTitle = resources.getString(R.string.catfish_auth_secondary_button),
            bannerImageUrl = product?.imageUrl.orEmpty(),
        )
        // Without an order, every banner gets this same fixed id.
        val id = product?.productId ?: "catfishPromoId"
        return when (type) {
            PromoBannerType.CATFISH -> PromotionBannerItem.CatfishBannerItem(title, id, info)
            PromoBannerType.LIGHT_START -> PromotionBannerItem.LightStartBannerItem(title, id, info)
            PromoBannerType.SUPER_POWER -> PromotionBannerItem.SuperPowerBannerItem(title, id, info)
            PromoBannerType.SUPER_POWER_B2B -> PromotionBannerItem.SuperPowerB2BBannerItem(title, id, info)
            PromoBannerType.SUPER_POWER_PLUS -> PromotionBannerItem.SuperPowerPlusBannerItem(title, id, info)
        }
    }
}
