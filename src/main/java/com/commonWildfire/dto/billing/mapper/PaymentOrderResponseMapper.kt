package com.commonWildfire.dto.billing.mapper

import app.mapper.SingleMapper
import com.commonWildfire.dto.billing.PaymentOrderEntity
import com.ixdezo.android.domain.model.billing.PaymentOrderData
import com.ixdezo.android.domain.model.menu.service.Price
import com.ixdezo.android.domain.model.menu.service.ThankYouPage

/** A created order: its id, the price in whole units, and its thank-you page (empty texts when not sent). */
class PaymentOrderResponseMapper : SingleMapper<PaymentOrderEntity, PaymentOrderData> {
    override fun mapSingle(source: PaymentOrderEntity): PaymentOrderData {
        val page = source.thankYouPage
        return PaymentOrderData(
            order = source.orderId.orEmpty(),
            price = Price(source.amount.toInt(), source.currency.orEmpty()),
            thankYouPage = ThankYouPage(
                page?.headline.orEmpty(), page?.description.orEmpty(), page?.textUnderButton.orEmpty(), page?.subtitle.orEmpty()
            ),
        )
    }
}
