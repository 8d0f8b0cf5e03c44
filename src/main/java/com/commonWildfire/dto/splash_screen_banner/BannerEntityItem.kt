package com.commonWildfire.dto.splash_screen_banner

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/** A promo banner of the splash screen, with its main and optional second button. */
@JsonIgnoreProperties(ignoreUnknown = true)
class BannerEntityItem(
    var id: String? = null,
    var name: String? = null,
    var image: String? = null,
    var bannerType: String? = null,
    var button: BannerButtonEntity? = null,
    var secondaryButton: BannerButtonEntity? = null,
    var promoBannerGroupId: String? = null,
    var position: Int? = null,
    var spId: String? = null
)

/** What a banner button opens: a link or an entity of a product type. */
@JsonIgnoreProperties(ignoreUnknown = true)
class BannerButtonEntity(
    var link: String? = null,
    var entityId: String? = null,
    var text: String? = null,
    var productType: String? = null,
    var discriminator: String? = null
)
