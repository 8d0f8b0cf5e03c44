package com.commonWildfire.dto.purchase

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/** A product order of the subscriber; the app marks the ones that come from the purchased list. */
@JsonIgnoreProperties(ignoreUnknown = true)
class Order(var isPurchased: Boolean = false)

/** The outcome of an order request (read by its mapper). */
@JsonIgnoreProperties(ignoreUnknown = true)
class OrderStatusCodeDTO

/** A tariff of a product (read by its mapper). */
@JsonIgnoreProperties(ignoreUnknown = true)
class ProductTariff
