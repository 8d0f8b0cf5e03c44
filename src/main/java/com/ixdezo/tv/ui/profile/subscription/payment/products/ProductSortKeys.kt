/*
 * Gives product group kinds and product types fixed ranks for the loader's comparators to sort by,
 * with the lower rank coming first.
 */
package com.ixdezo.tv.ui.profile.subscription.payment.products

import com.ixdezo.android.domain.model.menu.service.ProductGroupType
import com.ixdezo.tv.ui.profile.subscription.payment.products.SubscriptionProductsLoader.ProductGroup
import com.ixdezo.android.domain.model.menu.service.ProductType

fun ProductGroupType.sortOrder() = when (this) {
    ProductGroupType.SPECIAL_OFFER -> 0
    ProductGroupType.LOYALTY -> 1
    ProductGroupType.REGULAR -> 2
    ProductGroupType.ADDITIONAL -> 3
    ProductGroupType.MY_PACKAGES -> 4
}

/**
 * EST ranks before TVOD, which ranks before SVOD; every other type shares rank 3 after them.
 */
fun ProductGroup.typeSortOrder(): Int = when (type) {
    ProductType.EST -> 0
    ProductType.TVOD -> 1
    ProductType.SVOD -> 2
    else -> 3
}
