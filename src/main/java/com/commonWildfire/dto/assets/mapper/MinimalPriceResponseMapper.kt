package com.commonWildfire.dto.assets.mapper

import app.mapper.SingleMapper
import com.commonWildfire.dto.assets.MinimalPriceProductResponse
import com.commonWildfire.dto.purchase.mapper.ProductTypeMapper
import com.ixdezo.android.domain.model.asset.MinimalPriceProduct
import com.ixdezo.android.domain.model.menu.service.Price

/** The cheapest product of an asset: its kind through the product type mapper, its price. */
class MinimalPriceResponseMapper(
    private val productTypeMapper: ProductTypeMapper
) : SingleMapper<MinimalPriceProductResponse, MinimalPriceProduct> {
    override fun mapSingle(source: MinimalPriceProductResponse): MinimalPriceProduct =
        MinimalPriceProduct(productTypeMapper.mapSingle(source.productType), Price(source.price, source.currency.orEmpty()))
}
