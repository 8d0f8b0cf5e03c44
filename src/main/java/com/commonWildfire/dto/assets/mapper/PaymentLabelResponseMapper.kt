package com.commonWildfire.dto.assets.mapper

import app.mapper.SingleMapper
import com.commonWildfire.dto.billing.PaymentLabel
import com.commonWildfire.dto.purchase.mapper.ProductTypeMapper
import com.ixdezo.android.domain.model.asset.PaymentLabel as DomainPaymentLabel

/** An asset's payment label: its product kind (SVOD when unknown) and the access time left. */
class PaymentLabelResponseMapper : SingleMapper<PaymentLabel, DomainPaymentLabel> {
    private val productTypeMapper = ProductTypeMapper()

    override fun mapSingle(source: PaymentLabel): DomainPaymentLabel =
        DomainPaymentLabel(productTypeMapper.mapSingle(source.type), source.timeLeft)
}
