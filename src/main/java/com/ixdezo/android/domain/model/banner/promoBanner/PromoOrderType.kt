package com.ixdezo.android.domain.model.banner.promoBanner

/** Which promo an order belongs to; NONE for a plain order. */
enum class PromoOrderType { NONE, LIGHT_START, NASNAGA, SUPER_POWER, SUPER_POWER_B2B, SUPER_POWER_PLUS, SUPER_POWER_STATE_2 }
