package com.ixdezo.android.domain.model.menu.service

/** The kind of a tariff of a product. */
enum class TariffType { TRIAL, TRY_AND_BUY, PRODUCT_DISCOUNT, LONG_TERM }
