package com.commonWildfire.dto.promocode

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/** A redeemed promo code and the product it opens, until its end date. */
@JsonIgnoreProperties(ignoreUnknown = true)
class PromocodeResponse(
    var code: Int = -1,
    var productName: String? = null,
    var productId: String? = null,
    var endDate: Long? = null
)
