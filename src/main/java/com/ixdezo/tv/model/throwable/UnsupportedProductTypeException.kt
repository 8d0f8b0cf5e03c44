package com.ixdezo.tv.model.throwable

import com.ixdezo.android.domain.model.menu.service.AvailableOrder
import tv.oneplusone.core.model.purchase.ProductType

/**
 * The message carries the order's product id, or the product type itself.
 */
class UnsupportedProductTypeException : IllegalArgumentException {

    constructor(product: AvailableOrder) : super("Unsupported product type: ${product.productId}")

    constructor(productType: ProductType) : super("Unsupported product type: $productType")
}
