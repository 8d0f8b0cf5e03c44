package com.commonWildfire.dto.assets

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/** A sport event's broadcast state as the backend sends it. */
enum class BroadcastStateResponse { LIVE, RECORDED, COMING_SOON }

/** What a sport event's play button plays, as the backend sends it. */
enum class PlayOptionResponse { CHANNEL, MAIN, NOTHING, TRAILER, UNKNOWN }

/** A product opening an asset as its access info sends it: price, id, kind, whether paid through UPA, access left (ms). */
@JsonIgnoreProperties(ignoreUnknown = true)
class Product(
    var price: ProductPrice? = null,
    var productId: String? = null,
    var productType: String = "",
    var isUpaProduct: Boolean = false,
    var timeLeft: Long = 0,
)

/** A product's price: the amount in whole units and the currency. */
@JsonIgnoreProperties(ignoreUnknown = true)
class ProductPrice(var amount: Double = 0.0, var currency: String = "")
