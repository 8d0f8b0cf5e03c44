package com.ixdezo.android.domain.model.menu.service

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A way to pay for a product: its kind and period, its price (per period and in total for long
 * terms), and for trials the product, period and prices that follow it.
 */
@Parcelize
data class Tariff(
    val type: TariffType,
    val rentalPeriod: Duration,
    val price: Price,
    val pricePerPeriod: Price,
    val totalPrice: Price,
    val discountPercentage: Int,
    val destinationOfferPriceDescription: String?,
    val longTermPackageDescription: String,
    val nextProductName: String?,
    val nextRentalPeriod: Duration?,
    val nextPrice: Price?,
    val nextProductPrice: Price?,
    val promotionEndDate: Long,
    val promotionId: String?,
    val campaignId: String?,
) : Parcelable
