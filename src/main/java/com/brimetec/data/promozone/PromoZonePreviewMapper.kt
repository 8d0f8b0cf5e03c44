/*
 * Turns promo zone item responses into PromotionItem previews, keeping only asset-type items and
 * converting each item's image responses into ImageEntity objects.
 */
package com.brimetec.data.promozone

import com.commonWildfire.dto.ImageEntity
import com.commonWildfire.dto.ImageEntityResponse
import com.commonWildfire.dto.promozone.PromoZoneItemResponse
import com.ixdezo.android.domain.model.image.Image
import promozone.PromotionItem

class PromoZonePreviewMapper {

    /**
     * Copies only the URL and file set of each image; an ImageEntity is returned where an Image is
     * expected.
     */
    fun mapToListImages(images: List<ImageEntityResponse>): List<Image> {
        return images.map {
            ImageEntity(
                imgUrl = it.url,
                imgFiles = it.imgFiles
            )
        }
    }

    /**
     * A null list gives an empty result, and items of any type other than Asset are dropped before
     * mapping. Every kept item carries the promoZoneId passed in, so three items with one Asset
     * give a one-element list tagged with that id.
     */
    fun toPromoPreview(list: List<PromoZoneItemResponse>?, promoZoneId: String): List<PromotionItem> {
        return list
            ?.filter { it.type == PromoZoneItemResponse.Type.Asset }
            .orEmpty()
            .map { response ->
                PromotionItem(
                    id = response.assetId,
                    assetType = response.assetType,
                    headline = response.headline,
                    description = response.message,
                    imgList = mapToListImages(response.images),
                    position = response.position,
                    languageLocalizedElementsEntity = response.languageLocalizedElementsEntity,
                    promoZoneId = promoZoneId
                )
            }
    }
}
