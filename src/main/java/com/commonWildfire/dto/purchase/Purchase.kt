package com.commonWildfire.dto.purchase

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * A product order of the subscriber; the app marks the ones that come from the purchased list.
 * The period is an ISO one ("P1M", "P7D"); price and campaign price are amounts in a currency.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class Order(var isPurchased: Boolean = false) {
    var orderId: String? = null
    var productId: String? = null
    var name: String? = null
    var description: String? = null
    var fullDescription: String? = null
    var miniCardDescription: String? = null
    var legalInfo: String? = null
    var status: String? = null
    var subscriptionStatus: String? = null
    var statistics: OrderStatistics? = null
    var price: OrderPrice? = null
    var renewable: Boolean = false
    var productType: String? = null
    var videoQuality: String? = null
    var paymentSystem: String? = null
    var contentGroupId: String? = null
    var imageUrl: String? = null
    var gracePeriod: Boolean = false
    var productGroupType: String? = null
    var duration: String? = null
    var purchasedButNotPayed: Boolean = false
    var promotionId: String? = null
    var campaign: OrderCampaign? = null
    var endDate: Long? = null
    var recurring: Boolean = false
    var thankYouPage: com.commonWildfire.dto.billing.ThankYouPageEntity? = null
    var thankYouPageType: String? = null
    var periodDays: Int = 0
    var promoDescription: String? = null
    var byPromoCode: Boolean = false
    var upaPromo: Boolean = false
}

/** An amount of money in a currency. */
@JsonIgnoreProperties(ignoreUnknown = true)
class OrderPrice(var amount: Double = 0.0, var currency: String? = null)

/** How many movies, series, channels and other assets a product opens. */
@JsonIgnoreProperties(ignoreUnknown = true)
class OrderStatistics(var movies: Int = 0, var series: Int = 0, var channels: Int = 0, var others: Int = 0)

/** A campaign an order is offered in: its id, price, texts and banner. */
@JsonIgnoreProperties(ignoreUnknown = true)
class OrderCampaign(
    var id: String? = null,
    var price: OrderPrice? = null,
    var destinationPrice: String? = null,
    var miniCardOfferText: String? = null,
    var bannerUrl: String? = null,
    var name: String? = null,
)

/** The outcome of an order request (read by its mapper). */
@JsonIgnoreProperties(ignoreUnknown = true)
class OrderStatusCodeDTO

/**
 * A tariff of a product: its id (the promotion it is ordered with), kind, ISO period and price;
 * for long terms the price per period and the discount; for trials what follows them.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class ProductTariff(
    var id: String? = null,
    var type: String? = null,
    var duration: String? = null,
    var price: OrderPrice? = null,
    var pricePerPeriod: OrderPrice? = null,
    var discountPercentage: Int = 0,
    var destinationOfferPriceDescription: String? = null,
    var longTermPackageDescription: String? = null,
    var nextProductName: String? = null,
    var nextDuration: String? = null,
    var nextPrice: OrderPrice? = null,
    var nextProductPrice: OrderPrice? = null,
    var promotionEndDate: Long = 0,
    var campaignId: String? = null,
)
