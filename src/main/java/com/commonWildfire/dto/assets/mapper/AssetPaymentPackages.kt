package com.commonWildfire.dto.assets.mapper

import com.commonWildfire.dto.assets.AssetPaymentPackageResponse
import com.commonWildfire.dto.purchase.mapper.ProductTypeMapper
import com.ixdezo.android.domain.model.asset.AssetAccessInfoProduct
import com.ixdezo.android.domain.model.menu.service.Price

/** A product opening an asset, as the domain keeps it (no price when the backend gives none). */
fun AssetPaymentPackageResponse.toDomain(): AssetAccessInfoProduct = AssetAccessInfoProduct(
    price = price?.let { Price(it, currency.orEmpty()) },
    productID = productId,
    productType = ProductTypeMapper().mapSingle(productType),
    upaProduct = upaProduct,
    timeLeft = timeLeft,
)
