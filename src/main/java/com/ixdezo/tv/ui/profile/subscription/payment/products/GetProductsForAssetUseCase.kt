/*
 * Builds the sectioned list of purchase options for one asset. The repository's suggestion status
 * is checked first: when it carries a selected product, the balance is fetched and an
 * unpaid-tariff error is produced instead of a list. Otherwise the products are bucketed by
 * product type into ProductSection objects, and the sections are ordered. Each section is then
 * flattened into three index-aligned outputs: group info, list items (a header followed by its
 * products) and section ranges. SVOD sections get extra ordering through chained comparators.
 */
package com.ixdezo.tv.ui.profile.subscription.payment.products

import com.ixdezo.tv.R
import com.ixdezo.android.domain.model.menu.service.ProductGroupType
import com.ixdezo.android.domain.model.menu.service.ProductType
import com.ixdezo.tv.common.extension.availableOrder
import com.ixdezo.tv.common.extension.isAvailableOrder
import com.ixdezo.tv.model.throwable.UnsupportedProductTypeException
import com.ixdezo.tv.ui.profile.subscription.payment.balance.BalanceUseCase
import com.ixdezo.tv.ui.profile.subscription.payment.model.SuperPowerNotPayedException
import com.ixdezo.tv.ui.profile.subscription.payment.model.TariffNotPayedException
import com.brimetec.domain.asset.AssetRepository
import com.brimetec.domain.model.error.RemoteServerError
import formatter.PriceFormatter
import formatter.ProductDescriptionFormatter
import productlist.ProductGroupInfo
import productlist.ProductGroups
import productlist.ProductListItem
import productlist.ProductListItem.HeaderItem
import productlist.ProductListItem.ProductItem
import ranges.SectionRanges
import resources.ResourceProvider
import io.reactivex.Single
import suggestion.SelectedProduct
import suggestion.SuggestionStatus

/**
 * Holds only injected dependencies and no mutable state, so each invocation builds fresh lists.
 */
class GetProductsForAssetUseCase(
    private val assetRepository: AssetRepository,
    private val resourceProvider: ResourceProvider,
    private val priceFormatter: PriceFormatter,
    private val productDescriptionFormatter: ProductDescriptionFormatter,
    private val balanceUseCase: BalanceUseCase
) {

    operator fun invoke(assetId: String): Single<ProductGroups> {
        // A failed suggestion check is replaced by an UnknownServerError that keeps only the
        // original message, so callers cannot see the original error type.
        return assetRepository.checkSuggestionsForAsset(assetId)
            .G { Single.error(RemoteServerError.UnknownServerError(it.message)) }
            .v { suggestionStatus ->
                val expired = suggestionStatus.selectedProduct
                // A non-null selected product means the asset needs a tariff that is not paid, so
                // this branch ends in an error rather than a product list.
                if (expired != null) {
                    balanceUseCase.balance()
                        .d {
                            // One fixed tariff id selects SuperPowerNotPayedException, which
                            // carries only the id taken from the balance result. Every other
                            // tariff gives TariffNotPayedException, which also carries the tariff
                            // name.
                            val throwable = if (expired.tariffId == "61278495e1540ac891dccb4e") {
                                SuperPowerNotPayedException(
                                    it.id
                                )
                            } else {
                                TariffNotPayedException(
                                    expired.tariffName,
                                    it.id
                                )
                            }
                            // Both exceptions are wrapped as a SuggestionStatus-typed error, so
                            // the element type matches the Single.just branch below.
                            Single.error<SuggestionStatus>(throwable).V()
                        }
                        .o(suggestionStatus)
                } else Single.just(suggestionStatus)
            }
            .D { toProductGroups(it.products) }
    }

    /**
     * This is an identity mapping that accepts only EST, TVOD and SVOD. Any other type throws
     * UnsupportedProductTypeException for that product and aborts building the whole list.
     */
    private fun productTypeOf(product: SelectedProduct) = when (product.productType) {
        ProductType.EST -> ProductType.EST
        ProductType.TVOD -> ProductType.TVOD
        ProductType.SVOD -> ProductType.SVOD
        else -> throw UnsupportedProductTypeException(product)
    }

    /**
     * Supports the same three types as productTypeOf, each mapped to its own tab title string.
     */
    private fun sectionTitle(product: SelectedProduct) = when (product.productType) {
        ProductType.EST -> resourceProvider.getString(R.string.payment_list_est_tab)
        ProductType.TVOD -> resourceProvider.getString(R.string.payment_list_tvod_tab)
        ProductType.SVOD -> resourceProvider.getString(R.string.payment_list_svod_tab)
        else -> throw UnsupportedProductTypeException(product)
    }

    private fun toProductGroups(products: List<SelectedProduct>): ProductGroups {
        val items = mutableListOf<ProductListItem>()
        val groups = mutableListOf<ProductGroupInfo>()
        val indicesRange = SectionRanges()

        // Prepare groups of items for each product type
        val productSections = products.availableOrder()
            .fold(mutableListOf<ProductSection>()) { sections, product ->
                val productType = productTypeOf(product)
                // Sections are found by a linear search on type, so there is at most one section
                // per product type. The first product of a type creates the section, which sets
                // its title and header and its position before sorting.
                val productSection = sections.find { it.productType == productType } ?: run {
                    val title = sectionTitle(product)
                    // The title is inserted into the same header template for every product type.
                    val headerText = resourceProvider.getString(R.string.payment_list_est_header_template, title)
                    ProductSection(
                        productType = productType,
                        info = ProductGroupInfo(productType.name, title),
                        header = HeaderItem(productType.name, headerText)
                    ).also { sections.add(it) }
                }

                productSection.apply {
                    // The price from priceInfo is used when present; otherwise the product's base
                    // price is formatted. Both paths pass the price id and variant.
                    val formattedPrice = ((product.priceInfo?.price)?.let {
                        priceFormatter.format(it.id, it.variant)
                    }) ?: priceFormatter.format(product.price.id, product.price.variant)
                    this.items.add(
                        ProductItem(
                            selectedProduct = product,
                            price = formattedPrice,
                            formattedPeriod = productDescriptionFormatter.format(
                                product.name,
                                product.periodDays.toInt(),
                                product.isAvailableOrder()
                            )
                        )
                    )
                }
                // The fold must return the accumulator so the next product sees every section
                // created so far.
                sections
            }

        // Sections are ordered by the value sectionOrder gives each one. The sort is stable, so
        // sections with equal values keep their first-seen order.
        if (productSections.size > 1) {
            productSections.sortWith(ProductGroupOrderComparator())
        }

        // Flatten non-empty product sections into groups and items:
        // - SVOD items are sorted by price, then by group type, then by sort order (ascend)
        // - additional SVOD items are sorted separately and placed after the rest
        productSections
            .filter { it.items.isNotEmpty() }
            .forEach { section ->
                groups.add(section.info)
                items.add(section.header)
                // Passes the group index, the header index, and the first and last index the
                // section's items will occupy. For example, if items already holds 4 entries and
                // groups holds 1, a 2-item section gets group 1, header 4 and items 5 to 6.
                indicesRange.addSection(
                    groups.lastIndex,
                    items.lastIndex,
                    items.lastIndex + 1,
                    items.lastIndex + section.items.size
                )

                // The ADDITIONAL items and the remaining items together hold exactly the section's
                // items, so the range recorded above stays correct after the split.
                if (section.productType == ProductType.SVOD) {
                    val defaultAdditional = section.items
                        .filter { it.groupType == ProductGroupType.ADDITIONAL }
                    val sortedAdditional = sortAdditional(defaultAdditional)
                    val sortedItems = section.items
                        .filterNot { it.groupType == ProductGroupType.ADDITIONAL }
                        .sortedWith(
                            SortOrderTieBreaker(
                                ProductTypeTieBreaker(
                                    PriceComparator()
                                )
                            )
                        )
                    // The main items go first, so every ADDITIONAL item comes after them even when
                    // it is cheaper.
                    items.addAll(sortedItems)
                    items.addAll(sortedAdditional)
                } else {
                    items.addAll(section.items)
                }
            }

        // The three structures are filled in lockstep, so each recorded range points into items
        // exactly as they were appended.
        return ProductGroups(groups, items, indicesRange)
    }

    /**
     * Sort primary items first, then by price id, then by sortOrder: ascend
     */
    private fun sortAdditional(list: List<ProductItem>) = list.sortedWith(
        PositionTieBreaker(
            ProductIdTieBreaker(
                AdditionalFirstComparator()
            )
        )
    )

    /**
     * Compares sections only by the shared sectionOrder value; the items inside a section are not
     * considered.
     */
    private class ProductGroupOrderComparator : Comparator<ProductSection> {
        override fun compare(o1: ProductSection, o2: ProductSection): Int {
            return compareValues(sectionOrder(o1), sectionOrder(o2))
        }
    }

    /**
     * Each tie-breaker asks the wrapped comparator first and applies its own key only on a tie, so
     * the innermost comparator is the primary key. This one ranks by groupTypeOrder.
     */
    private class ProductTypeTieBreaker(private val next: Comparator<ProductItem>) : Comparator<ProductItem> {
        override fun compare(o1: ProductItem, o2: ProductItem): Int {
            val res = next.compare(o1, o2)
            return if (res == 0) compareValues(groupTypeOrder(o1.groupType), groupTypeOrder(o2.groupType)) else res
        }
    }

    private class SortOrderTieBreaker(private val next: Comparator<ProductItem>) : Comparator<ProductItem> {
        override fun compare(o1: ProductItem, o2: ProductItem): Int {
            val res = next.compare(o1, o2)
            return if (res == 0) compareValues(o1.sortOrder, o2.sortOrder) else res
        }
    }

    /**
     * Breaks ties by sortOrder, the same key SortOrderTieBreaker uses. In sortAdditional it is the
     * last key applied.
     */
    private class PositionTieBreaker(private val next: Comparator<ProductItem>) : Comparator<ProductItem> {
        override fun compare(o1: ProductItem, o2: ProductItem): Int {
            val res = next.compare(o1, o2)
            return if (res == 0) compareValues(o1.sortOrder, o2.sortOrder) else res
        }
    }

    /**
     * Falls back to the natural order of the selected product's price id.
     */
    private class ProductIdTieBreaker(private val next: Comparator<ProductItem>) : Comparator<ProductItem> {
        override fun compare(o1: ProductItem, o2: ProductItem): Int {
            val res = next.compare(o1, o2)
            return if (res == 0) compareValues(o1.selectedProduct.price.id, o2.selectedProduct.price.id) else res
        }
    }

    /**
     * Maps items with isPrimary true to 0 and all others to 1. For example, a primary item against
     * a non-primary one gives compareValues(0, 1) = -1, so the primary item sorts first.
     */
    private class AdditionalFirstComparator : Comparator<ProductItem> {
        override fun compare(o1: ProductItem, o2: ProductItem): Int {
            return compareValues(if (o1.isPrimary) 0 else 1, if (o2.isPrimary) 0 else 1)
        }
    }

    /**
     * Ascending by price amount; this is the first key in the SVOD ordering.
     */
    private class PriceComparator : Comparator<ProductItem> {
        override fun compare(o1: ProductItem, o2: ProductItem): Int {
            return compareValues(o1.price.amount, o2.price.amount)
        }
    }

    /**
     * Group of product items of one product type
     */
    class ProductSection(
        val productType: ProductType,
        val info: ProductGroupInfo,
        val header: HeaderItem,
        val items: MutableList<ProductItem> = mutableListOf()
    )

    companion object
}
