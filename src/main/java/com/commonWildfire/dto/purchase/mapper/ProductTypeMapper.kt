package com.commonWildfire.dto.purchase.mapper

import app.mapper.SingleMapper
import com.ixdezo.android.domain.model.menu.service.ProductType

/** The backend's product kind by name (any case); an unknown or missing one is a subscription (SVOD). */
class ProductTypeMapper : SingleMapper<String?, ProductType> {
    override fun mapSingle(source: String?): ProductType =
        ProductType.entries.firstOrNull { it.name.equals(source, ignoreCase = true) } ?: ProductType.SVOD
}
