package com.commonWildfire.dto.purchase.mapper

import app.mapper.SingleMapper
import com.commonWildfire.dto.purchase.OrderPrice
import com.commonWildfire.dto.purchase.ProductTariff
import com.ixdezo.android.domain.model.menu.service.DurationUnit
import com.ixdezo.android.domain.model.menu.service.Price
import com.ixdezo.android.domain.model.menu.service.Tariff
import com.ixdezo.android.domain.model.menu.service.TariffType

/**
 * A product's tariffs. A tariff whose kind is not sent is a long term one when its period is longer
 * than a month, else a product discount; the price per period is the price spread over the months
 * of a long term when the backend does not send it; the total is the price.
 */
class TariffMapper(private val durationMapper: DurationMapper) : SingleMapper<ProductTariff, Tariff> {
    override fun mapSingle(source: ProductTariff): Tariff {
        val period = durationMapper.mapSingle(source.duration)
        val months = when (period.unit) {
            DurationUnit.MONTHS -> period.value
            DurationUnit.YEARS -> period.value * 12
            else -> 0
        }
        val type = TariffType.entries.firstOrNull { it.name.equals(source.type, ignoreCase = true) }
            ?: if (months > 1) TariffType.LONG_TERM else TariffType.PRODUCT_DISCOUNT
        val price = price(source.price) ?: Price.EMPTY
        return Tariff(
            type = type,
            rentalPeriod = period,
            price = price,
            pricePerPeriod = price(source.pricePerPeriod) ?: if (months > 1) Price(price.amount / months, price.currency) else price,
            totalPrice = price,
            discountPercentage = source.discountPercentage,
            destinationOfferPriceDescription = source.destinationOfferPriceDescription,
            longTermPackageDescription = source.longTermPackageDescription.orEmpty(),
            nextProductName = source.nextProductName,
            nextRentalPeriod = source.nextDuration?.let(durationMapper::mapSingle),
            nextPrice = price(source.nextPrice),
            nextProductPrice = price(source.nextProductPrice),
            promotionEndDate = source.promotionEndDate,
            promotionId = source.id,
            campaignId = source.campaignId,
        )
    }

    private fun price(price: OrderPrice?): Price? = price?.let { Price(it.amount.toInt(), it.currency.orEmpty()) }
}
