/*
 * Turns an order, a saved card, a tariff and vote metadata into the display strings of a
 * NewPaymentReceipt. createReceipt picks a PriceUI from the order or, failing that, the vote data.
 * It then calls the private builders for the title, price line, card line, conditions and button
 * text. Each builder chooses its source by which arguments are non-null. Localized text comes from
 * resourcesProvider string templates, while amounts and durations go through the injected mappers.
 * Apart from a short date format used for promotion end dates, nothing is kept between calls.
 */
package com.ixdezo.tv.ui.profile.subscription.payment.submitpayment

import com.ixdezo.android.domain.exception.PurchaseError
import com.ixdezo.android.domain.model.menu.service.AvailableOrder
import com.ixdezo.android.domain.model.menu.service.Price
import com.ixdezo.android.domain.model.menu.service.Tariff
import com.ixdezo.android.domain.model.menu.service.TariffType
import com.ixdezo.android.payment.domain.model.CreditCard
import com.ixdezo.tv.R
import com.ixdezo.tv.model.payment.PriceUI
import com.ixdezo.tv.model.throwable.UnsupportedProductTypeException
import com.ixdezo.tv.ui.voting.VoteMetaData
import com.ixdezo.tv.ui.voting.VoteTextFormatter
import app.label.RentalPeriodFormatter
import app.order.available.isPaymentUpa
import subscription.mapper.DurationMapper2
import subscription.mapper.PriceMapper
import resources.ResourceProvider
import java.text.DateFormat
import java.util.Date
import com.ixdezo.android.domain.model.menu.service.ProductType

class SubmitPaymentReceiptBuilder(
  private val priceUIMapper: PriceMapper,
  private val productDurationUIMapper: DurationMapper2,
  private val durationPeriodMapper: RentalPeriodFormatter,
  private val resourcesProvider: ResourceProvider,
) {

  /**
   * Short-style date format for the default locale, taken once when the builder is constructed; it
   * renders tariff.promotionEndDate in the conditions text.
   */
  private var dateFormat: DateFormat = DateFormat.getDateInstance(DateFormat.SHORT)

  fun createReceipt(
    order: AvailableOrder?,
    card: CreditCard?,
    tariff: Tariff?,
    data: VoteMetaData?,
  ): NewPaymentReceipt {
    // The order's price comes before the vote price. The vote price is the entry for selectedId in
    // data.prices, or 0f when that id has no entry.
    val price = when {
      order != null -> priceUIMapper.createPrice(
        order.price.amount.toFloat(),
        order.price.currency
      )

      data != null -> priceUIMapper.createPrice(
        data.prices[data.selectedId] ?: 0f,
        data.currency
      )

      else -> null
    }

    // Title precedence is vote text first, then the plain order title when there is no tariff,
    // then the order title for EST or TVOD even when a tariff is given. Otherwise the tariff text
    // is used, which needs both an order and a tariff. Example: an EST order with a tariff and no
    // vote data skips the first two branches and gets buildOrderTitle.
    val productName = when {
      data != null -> VoteTextFormatter.format(data)
      tariff == null && order != null -> buildOrderTitle(order)
      isEstOrTvod(order?.productType) -> buildOrderTitle(order!!)
      else -> buildTariffText(order!!, tariff!!)
    }

    // This value becomes submitButtonText. With only an order it states the product type and
    // price; with a tariff, or with no order, it is the fixed tariff label.
    val productType = if (tariff == null && order != null) {
      buildPriceText(order, price!!)
    } else {
      resourcesProvider.getStringOrEmpty(R.string.product_type_tariff)
    }

    // Price-line precedence differs from the title: tariff first, then order, then vote data.
    val priceStr = resolvePriceText(
      order = order,
      price = price!!,
      tariff = tariff,
      data = data
    )
    val cardPaymentStr = buildCardText(card)
    // Conditions are built only when both a tariff and an order are present; otherwise the field
    // stays null.
    val productConditions = if (tariff != null && order != null) buildRentalText(order, tariff) else null
    val availableOrLegalInfoText = order?.legalInfo

    // The title goes into the productType field, and the value named productType goes into
    // submitButtonText.
    return NewPaymentReceipt(
      productType = productName,
      price = priceStr,
      paymentMethod = cardPaymentStr,
      productConditions = productConditions,
      submitButtonText = productType,
      legalInfo = availableOrLegalInfoText,
    )
  }

  private fun isEstOrTvod(type: ProductType?): Boolean {
    return (type == ProductType.EST || type == ProductType.TVOD)
  }

  /**
   * Missing next prices fall back to Price.EMPTY, so the templates always receive an amount.
   */
  private fun Price?.orEmptyPrice(): Price = this ?: Price.EMPTY

  /**
   * The final throw is reached only when all three sources are null.
   */
  private fun resolvePriceText(
    order: AvailableOrder?,
    price: PriceUI,
    tariff: Tariff?,
    data: VoteMetaData?,
  ): String {
    return when {
      tariff != null -> buildTariffPriceText(tariff)
      order != null -> buildSvodPriceText(order, price)
      data != null -> buildVotePriceText(data)
      else -> throw PurchaseError.NotAllowedToPurchase("No available source of price")
    }
  }

  /**
   * EST and TVOD show "amount currency". SVOD appends "/" and a duration title built from the
   * order's unit, its duration converted to Int and the UPA flag. Any other product type throws
   * UnsupportedProductTypeException.
   */
  private fun buildSvodPriceText(
    order: AvailableOrder,
    price: PriceUI,
  ): String {
    return when (order.productType) {
      ProductType.EST, ProductType.TVOD -> "${price.formatAmount()} ${price.currency}"

      ProductType.SVOD -> {
        val durationStr = productDurationUIMapper.createDurationUI(
          durationUnit = order.durationUnit,
          duration = order.duration.toInt(),
          isPaymentUpa = order.isPaymentUpa(),
        ).title
        "${price.formatAmount()} ${price.currency}/$durationStr"
      }

      else -> throw UnsupportedProductTypeException(order.productType)
    }
  }

  private fun buildTariffPriceText(
    tariff: Tariff,
  ): String {
    // Tariff prices go through createIntPrice with the raw amount, whereas order and vote prices
    // are passed as Float.
    val price = priceUIMapper.createIntPrice(tariff.price.amount, tariff.price.currency)
    return "${price.formatAmount()} ${price.currency}"
  }

  private fun buildVotePriceText(
    data: VoteMetaData,
  ): String {
    // This is the same lookup as the vote branch in createReceipt: the selected id's price, or 0f
    // when it has none.
    val price = priceUIMapper.createPrice(data.prices[data.selectedId] ?: 0f, data.currency)
    return "${price.formatAmount()} ${price.currency}"
  }

  private fun buildTariffText(
    order: AvailableOrder,
    tariff: Tariff,
  ): String {
    // The tariff description is built first and then wrapped together with the order's display
    // name in subscription_tariff_title.
    val productName = tariff.nextProductName
    val rentalPeriodStr = durationPeriodMapper.format(tariff.rentalPeriod)
    // An absent next rental period becomes an empty string rather than null in the templates.
    val nextRentalPeriodStr = tariff.nextRentalPeriod?.let(durationPeriodMapper::format).orEmpty()
    val price = tariff.price
    val nextPrice = tariff.nextPrice
    val nextProductPrice = tariff.nextProductPrice
    // The when has no else branch, so the compiler requires these four branches to cover every
    // TariffType. A new type needs a branch here and in buildRentalText.
    val tariffText = when (tariff.type) {
      TariffType.TRIAL -> {
        // Only whether nextProductName is present is tested; the name itself is not passed to the
        // template.
        if (productName == null) {
          resourcesProvider.getFormattedString(R.string.default_trial_only_tariff, rentalPeriodStr)
        } else {
          resourcesProvider.getFormattedString(
            R.string.default_trial_only_next_product_tariff,
            rentalPeriodStr,
            nextProductPrice.orEmptyPrice().amount.toFloat()
          )
        }
      }

      TariffType.TRY_AND_BUY -> {
        // Without a next price the shorter template is used; when there is one, the next period
        // and next price are added.
        if (nextPrice == null) {
          resourcesProvider.getFormattedString(
            R.string.default_try_and_buy_tariff,
            rentalPeriodStr,
            price.amount.toFloat(),
            nextProductPrice.orEmptyPrice().amount.toFloat(),
          )
        } else {
          resourcesProvider.getFormattedString(
            R.string.default_try_and_buy_next_product_tariff,
            rentalPeriodStr,
            price.amount.toFloat(),
            nextRentalPeriodStr,
            nextPrice.orEmptyPrice().amount.toFloat(),
            nextProductPrice.orEmptyPrice().amount.toFloat(),
          )
        }
      }

      TariffType.LONG_TERM -> {
        // The long-term text shows the discount percentage and the rental period, but no price.
        resourcesProvider.getFormattedString(
          R.string.default_long_term_tariff,
          tariff.discountPercentage,
          rentalPeriodStr,
        )
      }

      TariffType.PRODUCT_DISCOUNT -> {
        resourcesProvider.getFormattedString(
          R.string.default_product_discount_tariff,
          rentalPeriodStr,
          price.amount.toFloat(),
          nextProductPrice.orEmptyPrice().amount.toFloat(),
        )
      }
    }

    return resourcesProvider.getFormattedString(
      R.string.subscription_tariff_title,
      order.displayName,
      tariffText
    )
  }

  /**
   * Conditions text is fixed for EST and carries the promotion end date for TVOD. Other product
   * types are chosen by tariff type, with the end date in most templates.
   */
  private fun buildRentalText(
    order: AvailableOrder,
    tariff: Tariff,
  ): String {
    val productName = tariff.nextProductName
    val rentalPeriodStr = durationPeriodMapper.format(tariff.rentalPeriod)
    val nextRentalPeriodStr = tariff.nextRentalPeriod?.let(durationPeriodMapper::format).orEmpty()
    val price = tariff.price
    val nextPrice = tariff.nextPrice
    val nextProductPrice = tariff.nextProductPrice
    // Date(Long) treats promotionEndDate as epoch milliseconds. It is formatted before the
    // product-type checks, so it is computed even when the EST branch does not use it.
    val promotionEndDate = dateFormat.format(Date(tariff.promotionEndDate))

    if (order.productType == ProductType.EST) {
      return resourcesProvider.getStringOrEmpty(R.string.product_conditions_est)
    }

    if (order.productType == ProductType.TVOD) {
      return resourcesProvider.getFormattedString(R.string.product_conditions_rental, promotionEndDate)
    }

    return when (tariff.type) {
      TariffType.TRIAL -> {
        if (productName == null) {
          resourcesProvider.getFormattedString(R.string.product_conditions_default_trial_only_tariff, promotionEndDate)
        } else {
          resourcesProvider.getFormattedString(
            R.string.product_conditions_default_trial_only_next_product_tariff,
            promotionEndDate,
            nextProductPrice.orEmptyPrice().amount.toFloat()
          )
        }
      }

      TariffType.TRY_AND_BUY -> {
        if (nextPrice == null) {
          resourcesProvider.getFormattedString(
            R.string.product_conditions_default_try_and_buy_tariff,
            promotionEndDate,
            price.amount.toFloat(),
            nextProductPrice.orEmptyPrice().amount.toFloat(),
          )
        } else {
          // Unlike the matching branch in buildTariffText, this template also receives the order's
          // display name.
          resourcesProvider.getFormattedString(
            R.string.product_conditions_default_try_and_buy_next_product_tariff,
            promotionEndDate,
            order.displayName,
            price.amount.toFloat(),
            nextRentalPeriodStr,
            nextPrice.orEmptyPrice().amount.toFloat(),
            nextProductPrice.orEmptyPrice().amount.toFloat(),
          )
        }
      }

      TariffType.LONG_TERM -> {
        val description = tariff.longTermPackageDescription
        // A non-blank package description from the tariff replaces the template. The fallback
        // passes price.amount as is, not converted to Float as in the other branches.
        if (description.isBlank()) {
          resourcesProvider.getFormattedString(
            R.string.product_conditions_default_long_term_tariff,
            rentalPeriodStr,
            price.amount
          )
        } else {
          description
        }
      }

      TariffType.PRODUCT_DISCOUNT -> {
        resourcesProvider.getFormattedString(
          R.string.product_conditions_default_product_discount_tariff,
          promotionEndDate,
          price.amount.toFloat(),
          nextProductPrice.orEmptyPrice().amount.toFloat(),
        )
      }
    }
  }

  /**
   * Order title used when there is no tariff and no vote data, and for EST or TVOD orders.
   */
  private fun buildOrderTitle(order: AvailableOrder): String = resourcesProvider.getFormattedString(
    R.string.order_summary_title,
    order.displayName,
  )

  /**
   * Button text for an order without a tariff. SVOD adds the same duration title as
   * buildSvodPriceText, and any other type throws.
   */
  private fun buildPriceText(
    order: AvailableOrder,
    price: PriceUI
  ): String {
    return when (order.productType) {
      ProductType.EST -> resourcesProvider.getFormattedString(
        R.string.product_type_est,
        price.formatAmount(),
        price.currency
      )

      ProductType.TVOD -> resourcesProvider.getFormattedString(
        R.string.product_type_tvod,
        price.formatAmount(),
        price.currency
      )

      ProductType.SVOD -> {
        val durationText = productDurationUIMapper.createDurationUI(
          durationUnit = order.durationUnit,
          duration = order.duration.toInt(),
          isPaymentUpa = order.isPaymentUpa()
        ).title

        resourcesProvider.getFormattedString(
          R.string.product_type_svod,
          price.formatAmount(),
          price.currency,
          durationText
        )
      }

      else -> throw UnsupportedProductTypeException(order.productType)
    }
  }

  /**
   * A null card gives a null payment method. Card types other than Mastercard and Visa still get
   * the number line, with an empty type label.
   */
  private fun buildCardText(card: CreditCard?): String? {
    if (card == null) return null

    val cardType = when (card.cardType) {
      CreditCard.CardType.MASTERCARD -> resourcesProvider.getStringOrEmpty(R.string.card_type_mastercard)
      CreditCard.CardType.VISA -> resourcesProvider.getStringOrEmpty(R.string.card_type_visa)
      else -> ""
    }

    return resourcesProvider.getFormattedString(
      R.string.submit_payment_card_info_template,
      card.cardNumber,
      cardType
    )
  }
}
