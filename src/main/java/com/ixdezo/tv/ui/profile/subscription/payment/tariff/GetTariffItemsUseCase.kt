/*
 * Builds the rows of a tariff picker for one order: it loads the product's tariffs, sorts them,
 * and maps each one to a TariffItem with a period, a price, a currency/unit label and, for
 * long-term tariffs, a discount and a one-time total. Header titles are collected once per group
 * into a map and then removed as rows use them, so only the first row of each group gets a header.
 * A row built from the order itself is always appended last.
 */
package com.ixdezo.tv.ui.profile.subscription.payment.tariff

import com.ixdezo.android.domain.model.menu.service.AvailableOrder
import com.ixdezo.android.domain.model.menu.service.Duration
import com.ixdezo.android.domain.model.menu.service.DurationUnit
import com.ixdezo.android.domain.model.menu.service.Tariff
import com.ixdezo.android.domain.model.menu.service.TariffType
import com.ixdezo.tv.R
import app.tariff.item.TariffItem
import app.label.DurationUnitLabelMapper
import app.label.RentalPeriodFormatter
import subscription.mapper.PriceMapper
import subscription.mapper.DurationMapper2 as ProductDurationMapper
import app.order.available.isPaymentUpa
import com.brimetec.domain.subscription.ProductRepository
import io.reactivex.Single
import resources.ResourceProvider

class GetTariffItemsUseCase(
    private val productRepository: ProductRepository,
    private val resourcesProvider: ResourceProvider,
    private val priceUIMapper: PriceMapper,
    private val durationUnitMapper: DurationUnitLabelMapper,
    private val productDurationMapper: ProductDurationMapper,
    private val durationPeriodMapper: RentalPeriodFormatter,
) {

    /**
     * If the repository's Single fails, that error reaches the caller unchanged; buildItems runs
     * only on success.
     */
    fun getTariffItems(product: AvailableOrder): Single<List<TariffItem>> =
        productRepository.getTariffs(product.productId)
            .map { buildItems(product, it) }

    private fun buildItems(order: AvailableOrder, tariffs: List<Tariff>): List<TariffItem> {
        val sortedTariffs = sortTariffs(tariffs)
        // Headers depend on the sorting above: every special-offer type sorts before LONG_TERM, so
        // each group is contiguous and its header lands on its first row.
        val headerTitles = createHeaderTitles(sortedTariffs)
        val items = mutableListOf<TariffItem>()

        // Only the first tariff of each header group carries the header title
        sortedTariffs.forEach { tariff ->
            val category = headerTitles.remove(toHeaderType(tariff.type))
            // Only long-term tariffs get a discount label; every other type passes null.
            val discount = if (tariff.type == TariffType.LONG_TERM) {
                resourcesProvider.getFormattedString(
                    R.string.discount,
                    tariff.discountPercentage
                )
            } else {
                null
            }
            items.add(
                TariffItem(
                    header = category,
                    tariffPeriod = durationPeriodMapper.format(tariff.rentalPeriod),
                    totalSum = getDescription(tariff),
                    priceValue = getPriceAmount(tariff),
                    currencyWithDuration = formatPriceWithPeriod(tariff),
                    discountPercentage = discount,
                    tariff = tariff
                )
            )
        }

        // The order row is added even when no tariffs come back, so the list is never empty.
        items.add(toOrderItem(order))

        return items
    }

    /**
     * The fold keeps only the first title for each group. The map is mutable because buildItems
     * removes entries from it.
     */
    private fun createHeaderTitles(tariffs: List<Tariff>): MutableMap<HeaderType, String> =
        tariffs.fold(mutableMapOf()) { headerMap, tariff ->
            val headerType = toHeaderType(tariff.type)
            if (!headerMap.contains(headerType)) {
                headerMap[headerType] = when (headerType) {
                    HeaderType.SPECIAL_OFFERS -> resourcesProvider.getStringOrEmpty(R.string.special_offers)
                    HeaderType.LONG_TERM_PLANS -> resourcesProvider.getStringOrEmpty(R.string.regular)
                }
            }
            headerMap
        }

    /**
     * Trial, try-and-buy and product-discount tariffs all share the special-offers header.
     */
    private fun toHeaderType(type: TariffType): HeaderType =
        when (type) {
            TariffType.TRIAL, TariffType.TRY_AND_BUY, TariffType.PRODUCT_DISCOUNT -> HeaderType.SPECIAL_OFFERS
            TariffType.LONG_TERM -> HeaderType.LONG_TERM_PLANS
        }

    private fun formatPriceWithPeriod(tariff: Tariff): String {
        val currency = priceUIMapper.formatCurrency(tariff.price.currency)
        val label = when (tariff.type) {
            // This returns from the function, so trial and try-and-buy labels show only the
            // currency with no "/unit" suffix.
            TariffType.TRIAL, TariffType.TRY_AND_BUY -> return currency
            TariffType.PRODUCT_DISCOUNT, TariffType.LONG_TERM -> {
                durationUnitMapper.mapSingle(tariff.rentalPeriod.unit)
            }
        }
        return "$currency/$label"
    }

    /**
     * Long-term rows show the per-period price, and the other types show the full price.
     */
    private fun getPriceAmount(tariff: Tariff): String = when (tariff.type) {
        TariffType.TRIAL, TariffType.TRY_AND_BUY, TariffType.PRODUCT_DISCOUNT -> tariff.price.amount.toString()
        TariffType.LONG_TERM -> tariff.pricePerPeriod.amount.toString()
    }

    /**
     * For special-offer types the text is the offer's own description, which may be null.
     * Long-term rows wrap the formatted total price in the one-time-payment string.
     */
    private fun getDescription(tariff: Tariff): String? = when (tariff.type) {
        TariffType.TRIAL, TariffType.TRY_AND_BUY, TariffType.PRODUCT_DISCOUNT -> tariff.destinationOfferPriceDescription

        TariffType.LONG_TERM -> {
            val totalPrice = priceUIMapper.createPrice(
                tariff.totalPrice.amount.toFloat(),
                tariff.totalPrice.currency
            ).format()
            resourcesProvider.getFormattedString(
                R.string.one_time_payment,
                totalPrice
            )
        }
    }

    private fun sortTariffs(tariffs: List<Tariff>): List<Tariff> =
        tariffs.sortedWith { t1, t2 -> compareTariffs(t1, t2) }

    // Trial first, then try-and-buy, product discount and long-term; same types are ordered by price
    private fun compareTariffs(t1: Tariff, t2: Tariff): Int {
        // Type rank decides first: for example, LONG_TERM against TRIAL gives 1, so the trial row
        // comes first. Within the same type, the lower price amount comes first. sortedWith is
        // stable, so equal prices keep the repository's order.
        return when (t1.type) {
            TariffType.TRIAL -> when (t2.type) {
                TariffType.TRIAL -> t1.price.amount.compareTo(t2.price.amount)
                else -> -1
            }

            TariffType.TRY_AND_BUY -> when (t2.type) {
                TariffType.TRIAL -> 1
                TariffType.TRY_AND_BUY -> t1.price.amount.compareTo(t2.price.amount)
                else -> -1
            }

            TariffType.PRODUCT_DISCOUNT -> when (t2.type) {
                TariffType.TRIAL, TariffType.TRY_AND_BUY -> 1
                TariffType.PRODUCT_DISCOUNT -> t1.price.amount.compareTo(t2.price.amount)
                else -> -1
            }

            TariffType.LONG_TERM -> when (t2.type) {
                TariffType.LONG_TERM -> t1.price.amount.compareTo(t2.price.amount)
                else -> 1
            }
        }
    }

    private fun toOrderItem(order: AvailableOrder): TariffItem {
        val isUpa = order.isPaymentUpa()
        // The title built here appears only in the price label. The row's period text goes through
        // the same formatter as the tariff rows, using the Duration parsed below.
        val duration = productDurationMapper.createDurationUI(
            order.durationUnit,
            order.duration.toInt(),
            isUpa
        )
        // Unknown duration unit names fall back to UNDEFINE
        val durationUnit = runCatching {
            Duration(order.duration.toInt(), DurationUnit.valueOf(order.durationUnit))
        }.getOrDefault(Duration(order.duration.toInt(), DurationUnit.UNDEFINE))

        val priceCurrency = priceUIMapper.formatCurrency(order.price.currency)
        val priceAmount = order.price.amount
        // The order row always carries the "/" and the duration title, unlike trial and
        // try-and-buy tariff rows.
        val priceWithDuration = priceCurrency + "/" + duration.title

        // With tariff, totalSum and discount all null, consumers can tell this row apart from the
        // tariff rows.
        return TariffItem(
            header = resourcesProvider.getStringOrEmpty(R.string.order),
            tariffPeriod = durationPeriodMapper.format(durationUnit),
            discountPercentage = null,
            priceValue = priceAmount.toString(),
            currencyWithDuration = priceWithDuration,
            totalSum = null,
            tariff = null
        )
    }

    /**
     * These are the keys of the header map. Each tariff type maps to one of them in toHeaderType.
     */
    enum class HeaderType {
        SPECIAL_OFFERS,
        LONG_TERM_PLANS
    }
}
