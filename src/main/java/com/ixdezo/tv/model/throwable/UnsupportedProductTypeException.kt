/*
 * An IllegalArgumentException for a product that cannot be handled, with a message naming either
 * the order's product id or the product type.
 */
package com.ixdezo.tv.model.throwable

import com.ixdezo.android.domain.model.menu.service.AvailableOrder
import com.ixdezo.android.domain.model.menu.service.ProductType

class UnsupportedProductTypeException : IllegalArgumentException {

    constructor(product: AvailableOrder) : super("Unsupported product type: ${product.productId}")

    constructor(productType: ProductType) : super("Unsupported product type: $productType")
}
