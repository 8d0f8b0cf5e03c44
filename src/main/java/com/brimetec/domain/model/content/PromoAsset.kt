/*
 * An immutable promotional asset with an id, asset type, headline, message, images, an integer
 * position and call-to-action text, compared by value.
 */
package com.brimetec.domain.model.content

import com.brimetec.domain.network.model.wildfire.CtaButtonTextEntity
import com.commonWildfire.dto.ImageEntity
import com.commonWildfire.dto.assets.AssetType

data class PromoAsset(
    val id: String,
    val type: AssetType,
    val headline: String,
    val message: String,
    val images: List<ImageEntity>,
    val position: Int,
    val ctaButtonTextEntity: CtaButtonTextEntity
)
